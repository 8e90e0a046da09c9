/*
 * The challenge outcome that VerificationService reports and the update request sends back.
 */
package sqip.internal.verification.models

internal enum class NuDataVerificationStatus { PENDING, COMPLETED, FAILED }
