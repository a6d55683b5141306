/*
 * Lists three call states: idle, pending and calling.
 */
package com.dratebex.yunshi.provider

enum class CallState {
    IDLE,
    PENDING,
    CALLING;
}
