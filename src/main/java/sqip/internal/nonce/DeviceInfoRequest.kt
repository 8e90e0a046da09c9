package sqip.internal.nonce

/**
 * The device profile of a create request; the flow sends none.
 */
internal class DeviceInfoRequest
