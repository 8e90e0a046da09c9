/*
 * A one-method callback for results of type T, declared as a fun interface so a lambda can stand
 * for it.
 */
package sqip

fun interface Callback<T> {
    fun onResult(result: T)
}
