/*
 * Writes a Contact into a Parcel field by field and reads it back in the same order; reordering
 * either side alone shifts every later field.
 */
package sqip.internal.verification

import android.os.Parcel
import sqip.Contact
import sqip.Country
import sqip.internal.Parceler

internal object ContactParceler : Parceler<Contact> {
    override fun Contact.write(parcel: Parcel, flags: Int) {
        parcel.writeString(givenName)
        parcel.writeString(familyName)
        parcel.writeString(email)
        parcel.writeString(phone)
        // A null list is written so that createStringArrayList gives null back.
        parcel.writeStringList(addressLines)
        parcel.writeString(city)
        parcel.writeString(region)
        parcel.writeString(postalCode)
        // The country travels by name, and create maps it back with valueOf.
        parcel.writeString(country?.name)
    }

    /**
     * The non-null assertion holds because write always writes givenName.
     */
    override fun create(parcel: Parcel): Contact = Contact(
        givenName = parcel.readString()!!,
        familyName = parcel.readString(),
        email = parcel.readString(),
        phone = parcel.readString(),
        addressLines = parcel.createStringArrayList(),
        city = parcel.readString(),
        region = parcel.readString(),
        postalCode = parcel.readString(),
        country = parcel.readString()?.let { Country.valueOf(it) }
    )
}
