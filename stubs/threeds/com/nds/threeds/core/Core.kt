// Stand-in for the 3-D Secure SDK's com.nds.threeds.core package, which no registry serves: only
// the members that NuDataVerificationService and DirectoryServers use, written from their calls.
package com.nds.threeds.core

/** A card scheme's directory server: its id, public key and CA certificate. */
class EMVDirectoryServer(val dsId: String, val publicKey: String, val caCert: String?)

/** How the challenge screen looks. */
class EMVUiCustomization {
    var theme: Int = 0
    private val toolbar = ToolbarCustomization()

    fun toolbar(): ToolbarCustomization = toolbar
}

class ToolbarCustomization {
    var headerText: String? = null
}
