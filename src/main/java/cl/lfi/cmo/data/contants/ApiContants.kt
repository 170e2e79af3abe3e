package cl.lfi.cmo.data.contants

class ApiContants {
    companion object {
        const val URL_DEBUG = "https://staging.example/api/"
        const val URL_PRODUCTION = "https://service.example/api/"

        /** The cmo.api.url setting (a JVM system property) points the app at another server. */
        fun getURL(): String{
            // A blank property value is returned as is; only an absent property falls back to the
            // production URL.
            return System.getProperty("cmo.api.url") ?: URL_PRODUCTION
        }
    }
}
