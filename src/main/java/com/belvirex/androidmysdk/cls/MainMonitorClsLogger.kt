/*
 * Builds monitor-type records for the main tag: monitor starts a Logger with a sequence number,
 * scene and method, the optional setters fill extra fields, and create sends them through
 * ClsLogger. Optional fields left null or empty are omitted, and bizMap is sent as a single JSON
 * string.
 */
package com.belvirex.androidmysdk.cls

import com.google.gson.Gson

object MainMonitorClsLogger {

    @JvmStatic
    fun monitor(seqNo: String, scene: String, method: String): Logger {
        return Logger(seqNo, scene, method)
    }

    private val gson by lazy { Gson() }

    class Logger(
        private val seqNo: String,
        private val scene: String,
        private val method: String
    ) {
        private var errorCode: String? = null
        private var sessionId: String? = null
        private var bizMap: Map<String, Any>? = null
        private var timestamp: Long? = null
        private var traceId: String? = null

        fun errorCode(errorCode: String): Logger {
            this.errorCode = errorCode
            return this;
        }

        fun sessionId(sessionId: String): Logger {
            this.sessionId = sessionId
            return this;
        }

        fun timestamp(timestamp: Long): Logger {
            this.timestamp = timestamp
            return this;
        }


        /**
         * Unlike the other setters this returns Unit, so it ends a chain and must be called on its
         * own before create.
         */
        fun setBizMap(mutableMap: MutableMap<String, Any>) {
            this.bizMap = mutableMap
        }

        /**
         * Each call builds a fresh LogContent, so calling create again sends the same fields as a
         * new record.
         */
        fun create() {
            val logger = ClsLogger.tagMain().typeMonitor()
            logger.addParam("seq_no", seqNo)
            logger.addParam("scene", scene)
            if (!errorCode.isNullOrEmpty()) {
                logger.addParam("error_code", errorCode)
            }
            logger.addParam("method", method)
            timestamp?.run {
                logger.addParam("timestamp", this.toString())
            }

            if (!sessionId.isNullOrEmpty()) {
                logger.addParam("session_id", sessionId)
            }

            if (!bizMap.isNullOrEmpty()) {
                logger.addParam("biz_map", gson.toJson(bizMap))
            }
            logger.addParam("trace_id", traceId)

            logger.trace()
        }
    }
}
