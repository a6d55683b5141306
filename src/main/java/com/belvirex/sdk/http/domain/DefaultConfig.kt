/*
 * Defines values shared by the HTTP layer: a settings storage key that changes with the
 * test-environment flag, a remote config URL, and default settings for production and test.
 */
package com.belvirex.sdk.http.domain

import com.belvirex.sdk.http.HttpConfig
import com.belvirex.utils.aes.AppSecretUtils

const val KEY_SERVER_SETTING = "global_setting_"
/**
 * Built anew on each call, so the key follows the current HttpConfig.testEnvironment value. For
 * example, true gives "global_setting_test" and false gives "global_setting_prd".
 */
fun getKeyServerSetting() = "$KEY_SERVER_SETTING${if (HttpConfig.testEnvironment) "test" else "prd"}"

/**
 * Set once, when this file's top-level properties are first initialized, by joining the decrypted
 * prefix to a fixed path. Because it is a var, other code can replace it later.
 */
var OBS_URL = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "cdn-files.example/config/downgrade-domain.json"
/**
 * Kept as a compile-time literal in encoded form rather than plain text; it is the production
 * counterpart of SETTING_TEST.
 */
const val SETTING_PRD = "g1rb8DwsDlmqg/myfCWhk4FmPWTuHT2J69EKl4Tv+xROy38OqOYHYPM+h7Uo4cpfkmvgbJ3OheuCIG6stfTDuzlCoysi3aq26ZghEDMe5DoHdxgmlYbxgEZyD+8EtcWPmXnyKWdTnvaqNtsXldVgI565ffUZ8kGpTLoXefxnKJHz3FKXHuosJSFd8zkzafxktMQVb10E3tjqM03XcNcIV50Zra9ZJg8ZpD8VnlpZJ4ziDIP6jebm7dSJoGMlHcYscnyFjjgEOtI1ZOyBW/SH/sMnw4TnBVJIjDAXGmG2CoHlm2yBYeKrUmkYfw/I9s4jxN9V23bXxn2oXkq6lDVvneQnrrZ41fblze9igODqlz9SAWCHPkpXj22RFVnlMVOwgi3GGk0dt5VR1889ZTYmdkWnb8BCe+NvPw/W78csP3YIXJQqh30PXMwUmUmQD1CL9Ohs9u64eVkICj1f3EAUkuFYxg0dORdkZs6Nht70dKU341OK2Zz39HitGJuDKYoEJEQhBucHoeL7GCXM3dvXJE7K2Xd20mWDny2u9u+945DBkR+IO+tDbAIV/u3wAys/sHxSmX6ijHJ4kWve56AmkX4QEDAaPTkrzMPtlhhx5y/LTpRNreCk7nkASdSmF7qJ+SHc3mfgDO4monG+939UvJX07Fc2cRWuQLJB1I1Ety68SNPpSRrMp9K2pCBEdAyGIOM/RDWyetav0smcXW/4LvSBkm+B/aCayEBsmLiLvS5riNP4moEu5FYnPnsGW3PFZIN70GOHbeNj/UqPZrFIqSQ0jVMfISlH0tC+tX9PEWK94mr6c76OnOWRwZXH8DrgFfEmZNG3w8l0jv+J/gEgWVvvHgl+4RS++5MyMXdyUw2FUt77Kb4vIhhuuUKPWUNdellrGdmBb5z7+5/ZN20A6a08Qq2aNeo1+3beP6JVtuYz9eQg4A8E1yDNVsZSdIXmQywJy+X9jElWF8I4HyxkKrUcj1o7PSb1B0m2HIfoXOigPf8wQW3NUidcWsAgzSDmwM0kGA2Z1U657kS9Y7etlVBOgezCQ1O4LQWtiH4mf04="

const val SETTING_TEST = "g1rb8DwsDlmqg/myfCWhk4FmPWTuHT2J69EKl4Tv+xROy38OqOYHYPM+h7Uo4cpfkmvgbJ3OheuCIG6stfTDuzlCoysi3aq26ZghEDMe5DrpYTpHXbeaWF1mGoHmAajtIij4LABDUO9lFg3upE4G8xaeibW74G4xIftT6bGNYKlTbShycxxtNDZ/j0eM8JM7dPy/WlklBPjb/NMxji8Db2r91auMox4yPGd6ZAMtRi/xbe8R2BtjCRYagaGirdFa6JKHJd2g66V8tH/GA4q2BLPGYJcjjWYCUscidgL8/lwmRziJGHArui6xD/HRxt0TnoRUSK1n4ai0B5Z8J8bnFQGbEvLxXbfF8xCAh0s/FU+UmMFjx49xbnROWdyXVZ/sOXj7bDHzyhf/mwiB0YstFzP7abGxev+mmN1T5n+6/Q7ZIxc/l9lBBvMEY0/r70L0dAlrwplNKBIPY0f0YhRswfnrbXOM0cYJEI+mM/gedyVuzMz6qz98VQ0qS6KPNSV3z9OIGmFd4hR+4Q7zooF9eYnMJF7Ud7W69zMZTMVPPck="
