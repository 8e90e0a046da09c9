/*
 * Builds a fixed, in-code list of directory server entries for the threeds core library's
 * EMVDirectoryServer type, and makes that list available through one shared property. The list is
 * assembled a single time, when the object is first touched, and nothing in the file reads,
 * reorders or changes it afterwards. Every caller therefore sees the same five entries, in the
 * order they are written below. Each entry pairs an identifier string with a JSON key description
 * and a block of base64 text split into lines. The first two entries carry their own key material.
 * The last three share identical key and base64 text.
 */
package sqip.internal.verification.service.nudata

import com.nds.threeds.core.EMVDirectoryServer

/**
 * As a Kotlin object, there is one instance per class loader. The JVM runs its init block the
 * first time any member is accessed. Class initialization is serialized by the JVM, so concurrent
 * first reads all wait for and then see the fully built list, never a partially filled one.
 */
object DirectoryServers {
    /**
     * Declared without an initializer, so the compiler requires the init block to assign it
     * exactly once before construction completes. Its static type is the read-only List, so code
     * reaching it through this property gets no add or remove methods, even though the instance
     * comes from mutableListOf. It always holds five entries here and is never empty or null.
     */
    val allDirectoryServers: List<EMVDirectoryServer>

    /**
     * Runs once, during object initialization, before any read of allDirectoryServers can return.
     * If an EMVDirectoryServer constructor throws while the list is built, the first access to
     * DirectoryServers fails with an initialization error. Later accesses in the same class loader
     * also fail instead of retrying, so a bad literal below makes the whole object unusable.
     */
    init {
        // Entries are constructed in list order, so index 0 is MC00000001 and the last index is
        // ACS_UNRECOGNIZED_MESSAGE_FAILURE. The first entry's key JSON has kty RSA with e and n
        // members. The second has kty EC with crv P-256 and x and y members. The JSON values use
        // the URL-safe base64 alphabet, with - and _, and contain no padding. The third argument
        // is built with + from base64 lines of at most 64 characters, joined by \n and ending
        // without one; it uses the standard alphabet, with + and /. Keep that separator and
        // alphabet split when editing, because the two kinds of text are not interchangeable. The
        // entries named TEST_IDENTIFIER, TEST_IDENTIFIER_SYSTEM_CONNECTION_FAILURE and
        // ACS_UNRECOGNIZED_MESSAGE_FAILURE carry character-for-character the same key JSON and
        // third-argument text. Their identifier is the only field that tells them apart. To add an
        // entry, append another EMVDirectoryServer call inside mutableListOf; the list keeps the
        // written order.
        allDirectoryServers = mutableListOf(
                EMVDirectoryServer("MC00000001",
                        "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"n\":\"y3iAIFRgPydGQ_Y0LNudCE4fHTngAj4YoSCVa_NNH0V_wCwyOmcMmSZ1wQ-mC16rYBQexUSAO0LdtcCDddWVoOYYiMgnwWz0Di_2duc2BAQw_u92jTBZAOm4MZTC5HnB086-k5ldT10YauS_U0TDGoRyWRe9zvPEY9kPCeO6ZUhfN8zQ0q_XZ8jTnEDS1HrfLuC1lAa1JzVzhiIXNO9iPcC3MjRhnE-5ILogjA_VkXa-TBUDpdg8JerXJ5_f46tdC-uth2XI4FVFivUUe20ipuetDmaPoUvUle15xYzt7_GPeHZTChLeUCDobhx3sdLaH7KJQZqrd3lar1b7mX0tjQ\"}",
                        "MIIECTCCAvGgAwIBAgIJAO02T5BJqLpmMA0GCSqGSIb3DQEBCwUAMIGaMQswCQYD\n" +
                                "VQQGEwJDQTEZMBcGA1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFu\n" +
                                "Y291dmVyMRgwFgYDVQQKDA9OdURhdGEgU2VjdXJpdHkxCzAJBgNVBAsMAlBEMRsw\n" +
                                "GQYDVQQDDBJudWRhdGFzZWN1cml0eS5jb20xGDAWBgkqhkiG9w0BCQEWCW1lQG1l\n" +
                                "LmNvbTAeFw0xODA4MDcxNjM3MzVaFw0zODA4MDIxNjM3MzVaMIGaMQswCQYDVQQG\n" +
                                "EwJDQTEZMBcGA1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291\n" +
                                "dmVyMRgwFgYDVQQKDA9OdURhdGEgU2VjdXJpdHkxCzAJBgNVBAsMAlBEMRswGQYD\n" +
                                "VQQDDBJudWRhdGFzZWN1cml0eS5jb20xGDAWBgkqhkiG9w0BCQEWCW1lQG1lLmNv\n" +
                                "bTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMt4gCBUYD8nRkP2NCzb\n" +
                                "nQhOHx054AI+GKEglWvzTR9Ff8AsMjpnDJkmdcEPpgteq2AUHsVEgDtC3bXAg3XV\n" +
                                "laDmGIjIJ8Fs9A4v9nbnNgQEMP7vdo0wWQDpuDGUwuR5wdPOvpOZXU9dGGrkv1NE\n" +
                                "wxqEclkXvc7zxGPZDwnjumVIXzfM0NKv12fI05xA0tR63y7gtZQGtSc1c4YiFzTv\n" +
                                "Yj3AtzI0YZxPuSC6IIwP1ZF2vkwVA6XYPCXq1yef3+OrXQvrrYdlyOBVRYr1FHtt\n" +
                                "IqbnrQ5mj6FL1JXtecWM7e/xj3h2UwoS3lAg6G4cd7HS2h+yiUGaq3d5Wq9W+5l9\n" +
                                "LY0CAwEAAaNQME4wHQYDVR0OBBYEFFVX3r6N9/4zAgmLS3KcMKuzQih0MB8GA1Ud\n" +
                                "IwQYMBaAFFVX3r6N9/4zAgmLS3KcMKuzQih0MAwGA1UdEwQFMAMBAf8wDQYJKoZI\n" +
                                "hvcNAQELBQADggEBAGmEQ6Ft3RqB9XZCjI/dRYMw9ik6LttQMQlWn8LL84NPKrMF\n" +
                                "d0kG5wnwrWEBWiDXERbJXIUxcQv3E9V/N+xy6VGf+1NVRr8GBdtm2dSXdJwk5cCN\n" +
                                "V7eIRpeg9nXFLF7tJ+UgZJrhGqxqPr52RgH+fA0LyQofk0ilSJ2rm3gauhoos8nA\n" +
                                "Wp0t8ZZNlC/H7O/THJHCK+aIFPgFpi0R6IsIw0/d2doLPBI4lfkX0R1ULrAmzUK6\n" +
                                "SLBGYc59w6Bh4hvajQda5IgAgA8IgAe/Wtj+fCVofaiWGRCcU82C1a0b2vnKM0II\n" +
                                "wL/yrVR+Lf9fIw8//58ehAOQjwsjvY8EmRwfCwY="),
                EMVDirectoryServer("TEST_IDENTIFIER_WITH_EC_KEY",
                        "{\"crv\":\"P-256\",\"kty\":\"EC\",\"x\":\"OPHNFP09bQjDyngq0vXs0bXg4G8DF52A_z61dRhJzzM\",\"y\":\"2XWOT7iz3-Ry_RFlegYe0zNvNLeXimiv0a2ib_zqP44\"}",
                        "MIICjzCCAjagAwIBAgIJALUIEJmv7nHiMAoGCCqGSM49BAMEMIGaMQswCQYDVQQG\n" +
                                "EwJDQTEZMBcGA1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291\n" +
                                "dmVyMRgwFgYDVQQKDA9OdURhdGEgU2VjdXJpdHkxCzAJBgNVBAsMAlBEMRswGQYD\n" +
                                "VQQDDBJudWRhdGFzZWN1cml0eS5jb20xGDAWBgkqhkiG9w0BCQEWCW1lQG1lLmNv\n" +
                                "bTAeFw0xODEyMjQyMTU1MzNaFw00NjA1MTAyMTU1MzNaMIGaMQswCQYDVQQGEwJD\n" +
                                "QTEZMBcGA1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291dmVy\n" +
                                "MRgwFgYDVQQKDA9OdURhdGEgU2VjdXJpdHkxCzAJBgNVBAsMAlBEMRswGQYDVQQD\n" +
                                "DBJudWRhdGFzZWN1cml0eS5jb20xGDAWBgkqhkiG9w0BCQEWCW1lQG1lLmNvbTBZ\n" +
                                "MBMGByqGSM49AgEGCCqGSM49AwEHA0IABDjxzRT9PW0Iw8p4KtL17NG14OBvAxed\n" +
                                "gP8+tXUYSc8z2XWOT7iz3+Ry/RFlegYe0zNvNLeXimiv0a2ib/zqP46jYzBhMB0G\n" +
                                "A1UdDgQWBBSkHsm4dS56oVVU2YyiZ3GBEbke/TAfBgNVHSMEGDAWgBSkHsm4dS56\n" +
                                "oVVU2YyiZ3GBEbke/TAPBgNVHRMBAf8EBTADAQH/MA4GA1UdDwEB/wQEAwIBhjAK\n" +
                                "BggqhkjOPQQDBANHADBEAiA2r+eRPe8j0WirE7TLVMavb3srCWs5sBOB+8lUm/rl\n" +
                                "FgIgRW6Dh2iS5T7DihKf83e5lJmyk248sl4JAva7QmeZTGA="),
                EMVDirectoryServer("TEST_IDENTIFIER",
                        "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"n\":\"zZZ21ML7ZurZqkdZutx_QVUdcUQSIMyaYcoCQDXYIQV-MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm_eG_Frbc6luCPonXagnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FUCVs8DVy0PHBRZxP8-VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF__njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG-GcTesKRXbu6Gidb5fIzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU_G3YuRQ\"}",
                        "MIIDqjCCApICCQD5DKzXu732ojANBgkqhkiG9w0BAQUFADCBljELMAkGA1UEBhMC\n" +
                                "Q0ExGTAXBgNVBAgMEEJyaXRpc2ggQ29sdW1iaWExEjAQBgNVBAcMCVZhbmNvdXZl\n" +
                                "cjEPMA0GA1UECgwGTnVEYXRhMQ0wCwYDVQQLDARDb3JlMRQwEgYDVQQDDAtleGFt\n" +
                                "cGxlLmNvbTEiMCAGCSqGSIb3DQEJARYTZXhhbXBsZUBleGFtcGxlLmNvbTAeFw0x\n" +
                                "ODA4MjcxNzMwMTlaFw0yMTA1MjIxNzMwMTlaMIGWMQswCQYDVQQGEwJDQTEZMBcG\n" +
                                "A1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291dmVyMQ8wDQYD\n" +
                                "VQQKDAZOdURhdGExDTALBgNVBAsMBENvcmUxFDASBgNVBAMMC2V4YW1wbGUuY29t\n" +
                                "MSIwIAYJKoZIhvcNAQkBFhNleGFtcGxlQGV4YW1wbGUuY29tMIIBIjANBgkqhkiG\n" +
                                "9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzZZ21ML7ZurZqkdZutx/QVUdcUQSIMyaYcoC\n" +
                                "QDXYIQV+MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm/eG/Frbc6luCPonXa\n" +
                                "gnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FU\n" +
                                "CVs8DVy0PHBRZxP8+VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF/\n" +
                                "/njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG+GcTesKRXbu6Gidb5f\n" +
                                "IzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU/G3YuRQIDAQABMA0GCSqG\n" +
                                "SIb3DQEBBQUAA4IBAQCGbL7cXOoJiEqjlpGi5pIBr66oeF+Itz+WRPqoLbJPE585\n" +
                                "tO8/8RwR43EXlTIZitg3Bk0v8tbCtgRo9dQGDeT4ztd8CYFOEEEAbN/m9A/bdngh\n" +
                                "pupnx/1LNDKLniqR6vFR7tPwzH1VFvlx/CM//N658kdaedYeIn369K0z8+jflzJD\n" +
                                "pk5ub/wu7sg27RGWgnmeXe4fW8jEzZfR2Fz8mJ7SiluvDaifCMbxD8bB9YI1tWdX\n" +
                                "UpypRNOD4VN8P8d7wsjvw9f0r7Zmpwe4vHV3A7pQFjuhkmePMV0XnZnLj657TY7r\n" +
                                "CQFwwI4Hf9JE1IMSHBA1b1mpCO9BSUPANyJMd8sL"),
                EMVDirectoryServer("TEST_IDENTIFIER_SYSTEM_CONNECTION_FAILURE",
                        "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"n\":\"zZZ21ML7ZurZqkdZutx_QVUdcUQSIMyaYcoCQDXYIQV-MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm_eG_Frbc6luCPonXagnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FUCVs8DVy0PHBRZxP8-VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF__njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG-GcTesKRXbu6Gidb5fIzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU_G3YuRQ\"}",
                        "MIIDqjCCApICCQD5DKzXu732ojANBgkqhkiG9w0BAQUFADCBljELMAkGA1UEBhMC\n" +
                                "Q0ExGTAXBgNVBAgMEEJyaXRpc2ggQ29sdW1iaWExEjAQBgNVBAcMCVZhbmNvdXZl\n" +
                                "cjEPMA0GA1UECgwGTnVEYXRhMQ0wCwYDVQQLDARDb3JlMRQwEgYDVQQDDAtleGFt\n" +
                                "cGxlLmNvbTEiMCAGCSqGSIb3DQEJARYTZXhhbXBsZUBleGFtcGxlLmNvbTAeFw0x\n" +
                                "ODA4MjcxNzMwMTlaFw0yMTA1MjIxNzMwMTlaMIGWMQswCQYDVQQGEwJDQTEZMBcG\n" +
                                "A1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291dmVyMQ8wDQYD\n" +
                                "VQQKDAZOdURhdGExDTALBgNVBAsMBENvcmUxFDASBgNVBAMMC2V4YW1wbGUuY29t\n" +
                                "MSIwIAYJKoZIhvcNAQkBFhNleGFtcGxlQGV4YW1wbGUuY29tMIIBIjANBgkqhkiG\n" +
                                "9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzZZ21ML7ZurZqkdZutx/QVUdcUQSIMyaYcoC\n" +
                                "QDXYIQV+MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm/eG/Frbc6luCPonXa\n" +
                                "gnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FU\n" +
                                "CVs8DVy0PHBRZxP8+VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF/\n" +
                                "/njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG+GcTesKRXbu6Gidb5f\n" +
                                "IzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU/G3YuRQIDAQABMA0GCSqG\n" +
                                "SIb3DQEBBQUAA4IBAQCGbL7cXOoJiEqjlpGi5pIBr66oeF+Itz+WRPqoLbJPE585\n" +
                                "tO8/8RwR43EXlTIZitg3Bk0v8tbCtgRo9dQGDeT4ztd8CYFOEEEAbN/m9A/bdngh\n" +
                                "pupnx/1LNDKLniqR6vFR7tPwzH1VFvlx/CM//N658kdaedYeIn369K0z8+jflzJD\n" +
                                "pk5ub/wu7sg27RGWgnmeXe4fW8jEzZfR2Fz8mJ7SiluvDaifCMbxD8bB9YI1tWdX\n" +
                                "UpypRNOD4VN8P8d7wsjvw9f0r7Zmpwe4vHV3A7pQFjuhkmePMV0XnZnLj657TY7r\n" +
                                "CQFwwI4Hf9JE1IMSHBA1b1mpCO9BSUPANyJMd8sL"),
                EMVDirectoryServer("ACS_UNRECOGNIZED_MESSAGE_FAILURE",
                        "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"n\":\"zZZ21ML7ZurZqkdZutx_QVUdcUQSIMyaYcoCQDXYIQV-MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm_eG_Frbc6luCPonXagnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FUCVs8DVy0PHBRZxP8-VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF__njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG-GcTesKRXbu6Gidb5fIzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU_G3YuRQ\"}",
                        "MIIDqjCCApICCQD5DKzXu732ojANBgkqhkiG9w0BAQUFADCBljELMAkGA1UEBhMC\n" +
                                "Q0ExGTAXBgNVBAgMEEJyaXRpc2ggQ29sdW1iaWExEjAQBgNVBAcMCVZhbmNvdXZl\n" +
                                "cjEPMA0GA1UECgwGTnVEYXRhMQ0wCwYDVQQLDARDb3JlMRQwEgYDVQQDDAtleGFt\n" +
                                "cGxlLmNvbTEiMCAGCSqGSIb3DQEJARYTZXhhbXBsZUBleGFtcGxlLmNvbTAeFw0x\n" +
                                "ODA4MjcxNzMwMTlaFw0yMTA1MjIxNzMwMTlaMIGWMQswCQYDVQQGEwJDQTEZMBcG\n" +
                                "A1UECAwQQnJpdGlzaCBDb2x1bWJpYTESMBAGA1UEBwwJVmFuY291dmVyMQ8wDQYD\n" +
                                "VQQKDAZOdURhdGExDTALBgNVBAsMBENvcmUxFDASBgNVBAMMC2V4YW1wbGUuY29t\n" +
                                "MSIwIAYJKoZIhvcNAQkBFhNleGFtcGxlQGV4YW1wbGUuY29tMIIBIjANBgkqhkiG\n" +
                                "9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzZZ21ML7ZurZqkdZutx/QVUdcUQSIMyaYcoC\n" +
                                "QDXYIQV+MPvO3HOsU3MsWO5D1YRVu1jkpOfGghyPQVrNmrm/eG/Frbc6luCPonXa\n" +
                                "gnzaNyButw9Izv337pgf2Pq3nSmCgM9NKPcx2ujpzaHGN3doSNRif6FoimiHd8FU\n" +
                                "CVs8DVy0PHBRZxP8+VeumlHu71JBcf1Qhz5rNn0VU1gnCp9OXPIyB2HUFdsQhmF/\n" +
                                "/njS3q0kKmvlM6HEV3VfDlZO2pFwUn54ZwKDrcJZe20wsG+GcTesKRXbu6Gidb5f\n" +
                                "IzCehr0bexpubncgMPGfREo516I83oHrLej0GxO60MU/G3YuRQIDAQABMA0GCSqG\n" +
                                "SIb3DQEBBQUAA4IBAQCGbL7cXOoJiEqjlpGi5pIBr66oeF+Itz+WRPqoLbJPE585\n" +
                                "tO8/8RwR43EXlTIZitg3Bk0v8tbCtgRo9dQGDeT4ztd8CYFOEEEAbN/m9A/bdngh\n" +
                                "pupnx/1LNDKLniqR6vFR7tPwzH1VFvlx/CM//N658kdaedYeIn369K0z8+jflzJD\n" +
                                "pk5ub/wu7sg27RGWgnmeXe4fW8jEzZfR2Fz8mJ7SiluvDaifCMbxD8bB9YI1tWdX\n" +
                                "UpypRNOD4VN8P8d7wsjvw9f0r7Zmpwe4vHV3A7pQFjuhkmePMV0XnZnLj657TY7r\n" +
                                "CQFwwI4Hf9JE1IMSHBA1b1mpCO9BSUPANyJMd8sL")
        )
    }
}
