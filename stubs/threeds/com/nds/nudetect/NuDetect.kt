// Stand-in for the 3-D Secure SDK's com.nds.nudetect package, which no registry serves: only the
// types that NuDataVerificationService uses, written from its calls.
package com.nds.nudetect

enum class TransactionStatus { SUCCESS, FAILURE }

/** What the widget reports once the authentication request is answered. */
class AuthenticationResponse(val transStatus: TransactionStatus)

/** What the widget reports once the challenge is over. */
class WidgetOutcomeMessage(val transStatus: TransactionStatus)

/** What the widget reports when the transaction can't go on. */
class TransactionError(val errorCode: Int, val errorDescription: String)
