package cl.lfi.cmo.data.contants

class ApiContants {
    companion object {
        const val URL_DEBUG = "http://staging.example/api/"
        const val URL_PRODUCTION = "http://service.example/api/"

        fun getURL(): String{
            return URL_PRODUCTION
        }
    }
}
