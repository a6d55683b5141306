package com.belvirex.androidmysdk.live.help

/**
 * 保证设备在线的行为策略。
 * - COMMAND：含 TK_disconnect/start 等连接动作。
 * - CHECK_ONLY：只检查不"进入保持"，禁止任何会修改底层连接状态的动作。
 * 默认 COMMAND。
 */
enum class EnsureOnlinePolicy { COMMAND, CHECK_ONLY }
