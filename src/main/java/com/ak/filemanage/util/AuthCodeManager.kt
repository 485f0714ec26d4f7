/*
 * Keeps one two-digit code with a 24-hour lifetime in a lazily created shared instance. Each
 * method that touches the code is synchronized on that instance, and generating a code replaces
 * any earlier one.
 */
package com.ak.filemanage.util

import kotlin.random.Random

/**
 * 验证码管理器：一个两位数字验证码，有效期24小时，界面与HTTP服务器共用同一实例
 */
class AuthCodeManager private constructor() {

    data class AuthCodeInfo(
        val code: String,
        val createdAt: Long,
        val expiresAt: Long
    )

    enum class ValidationResult {
        VALID,
        INVALID_CODE,
        CODE_EXPIRED,
        NO_CODE_GENERATED
    }

    private var currentCode: AuthCodeInfo? = null

    @Synchronized
    fun generateAuthCode(): String {
        val now = System.currentTimeMillis()
        // nextInt(100) gives 0..99, zero-padded: 7 becomes "07", so there are 100 possible codes.
        val code = String.format("%02d", Random.nextInt(100))
        currentCode = AuthCodeInfo(code, now, now + CODE_VALIDITY_MS)
        return code
    }

    /** 当前有效的验证码；没有或已过期时为 null */
    @Synchronized
    fun getCurrentAuthCodeInfo(): AuthCodeInfo? {
        val info = currentCode ?: return null
        // The test is strict >, so a code is still returned at exactly expiresAt.
        return if (System.currentTimeMillis() > info.expiresAt) null else info
    }

    @Synchronized
    fun invalidateCurrentCode() {
        currentCode = null
    }

    @Synchronized
    fun validateAuthCode(code: String): ValidationResult {
        // Expiry is checked before the digits, so a stale code reports CODE_EXPIRED even when it
        // doesn't match.
        val info = currentCode ?: return ValidationResult.NO_CODE_GENERATED
        return when {
            System.currentTimeMillis() > info.expiresAt -> ValidationResult.CODE_EXPIRED
            info.code != code -> ValidationResult.INVALID_CODE
            else -> ValidationResult.VALID
        }
    }

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private const val CODE_VALIDITY_MS = 24L * 60 * 60 * 1000

        @Volatile
        private var instance: AuthCodeManager? = null

        fun getInstance(): AuthCodeManager =
            instance ?: synchronized(this) {
                instance ?: AuthCodeManager().also { instance = it }
            }
    }
}
