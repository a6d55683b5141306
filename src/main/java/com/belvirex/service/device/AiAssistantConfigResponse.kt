/*
 * Serializable AI assistant config whose integer hit decides which entries are allowed. isAiChat,
 * isAiSearch and isHit test hit against the companion constants, and entryMode is derived from
 * isAiChat.
 */
package com.belvirex.service.device

import java.io.Serializable

class AiAssistantConfigResponse : Serializable {

    /**
     * 允许入口
     *
     * 0：不允许进入，1：都允许，2：只有AI聊天，3：只有AI搜索
     */
    var hit: Int = HIT_NONE

    /**
     * 外部访问
     */
    var serverUrl: String? = null
        get() = field ?: ""

    /**
     * 欢迎语Config，为空时创建并保存默认配置
     */
    var welcomeConfig: WelcomeConfig? = null
        get() {
            // Creates and stores a default WelcomeConfig on first read, so this getter never
            // returns null, even after null is assigned.
            if (field == null) {
                field = WelcomeConfig()
            }
            return field
        }

    /**
     * 是否允许 AI聊天
     */
    fun isAiChat(): Boolean {
        return (hit == HIT_AI_CHAT || hit == HIT_ALL)
    }

    /**
     * 是否允许搜索
     */
    fun isAiSearch(): Boolean {
        // HIT_ALL counts as search, so both 1 and 3 allow AI search.
        return (hit == HIT_AI_SEARCH || hit == HIT_ALL)
    }

    /**
     * 是否允许进入
     */
    fun isHit(): Boolean {
        // Every value but 0 counts as allowed, including values outside 0 to 3.
        return hit != HIT_NONE
    }

    /**
     * 入口模式
     */
    val entryMode: String
        get() {
            // Hit 1 or 2 gives chat; 0, 3 or any other value gives search.
            return if (isAiChat()) {
                ENTRY_MODE_AI_CHAT
            } else {
                ENTRY_MODE_AI_SEARCH
            }
        }

    companion object {
        // 入口模式
        const val ENTRY_MODE_AI_CHAT = "aiChat"
        const val ENTRY_MODE_AI_SEARCH = "aiSearch"

        // 不允许 / 都允许
        const val HIT_NONE = 0
        const val HIT_ALL = 1

        // AI聊天
        const val HIT_AI_CHAT = 2

        // AI搜索
        const val HIT_AI_SEARCH = 3
    }

}
