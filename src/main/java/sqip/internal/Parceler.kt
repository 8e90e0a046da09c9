package sqip.internal

import android.os.Parcel

/**
 * Writes a value to a Parcel and reads it back; create() reads in the order write() writes.
 */
internal interface Parceler<T> {
    fun T.write(parcel: Parcel, flags: Int)

    fun create(parcel: Parcel): T
}
