/*
 * Offers static logging calls that each forward to one shared logger, so calls made before init
 * are dropped silently because the logger is still null. Only the first init creates the logger,
 * using its path; later calls only change the enable flag. The enable setter pushes the flag down
 * to the logger, which does the filtering. allLogI splits long text into fixed-size pieces.
 */
package com.belvirex.sdk.logger

object LogUtils {


    /**
     * Stays null until init; a later init with another path keeps the existing instance.
     */
    private var logger: ILogger? = null


    @JvmStatic
    var enable: Boolean = false
        set(value) {
            // The value is kept even while logger is null, but init then overwrites it with its
            // own argument.
            field = value
            logger?.enable = value
        }

    @JvmStatic
    var release: Boolean = false

    @JvmStatic
    fun init(enable: Boolean, path: String) {
        if (logger == null) {
            logger = OrHanoButLogger(path)
        }
        // This goes through the setter, so a repeated init with a new flag still reaches the
        // existing logger.
        this.enable = enable

    }

    @JvmStatic
    fun e(tag: String?, message: String?) {
        logger?.e(tag, message)
    }

    @JvmStatic
    fun w(tag: String? = "", message: String?) {
        logger?.w(tag, message)
    }

    @JvmStatic
    fun i(tag: String?, message: String) {
        logger?.i(tag, message)
    }

    @JvmStatic
    fun d(tag: String?, message: String?) {
        logger?.d(tag, message)
    }

    @JvmStatic
    fun v(tag: String?, message: String?) {
        logger?.v(tag, message)
    }

    @JvmStatic
    fun wtf(tag: String? = "", message: String?) {
        logger?.wtf(tag, message)
    }

    @JvmStatic
    fun e(message: String?) {
        logger?.e(message = message)
    }

    @JvmStatic
    fun w(message: String?) {
        logger?.w(message = message)
    }

    @JvmStatic
    fun i(message: String?) {
        logger?.i(message = message)
    }

    @JvmStatic
    fun d(message: String?) {
        logger?.d(message = message)
    }

    @JvmStatic
    fun v(message: String?) {
        logger?.v(message = message)
    }

    @JvmStatic
    fun wtf(message: String?) {
        logger?.wtf(message = message)
    }

    /**
     * 全部打印需要单独处理， Logcat 最长可打印 2048，超过需要分批打印。
     * @param content 打印全部的内容
     */
    @JvmStatic
    fun allLogI(tag: String? = "", content: String) {
        // Pieces are 2048 characters, all logged at debug level; for example, 5000 characters are
        // sent as 2048, 2048 and a final 904.
        val maxLength = 8 * 256
        // Content of exactly 2048 characters still goes out in one call.
        if (content.length < maxLength || content.length == maxLength) {
            d(tag, content)
        } else {
            var tempStr = content
            while (tempStr.length > maxLength) {
                val temp = tempStr.substring(0, maxLength)
                tempStr = tempStr.substring(maxLength)
                d(tag, temp)
            }
            d(tag, tempStr)
        }
    }

}
