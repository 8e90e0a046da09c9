package sqip.internal.verification.models

/**
 * Where the server says a verification stands.
 */
internal enum class VerificationStatus { CHALLENGE_REQUIRED, COMPLETED, FAILED }
