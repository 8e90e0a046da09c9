/*
 * Where the verification takes place; the request handler casts it to LocationToken.
 */
package sqip

sealed class SquareIdentifier {
    data class LocationToken(val token: String) : SquareIdentifier()
}
