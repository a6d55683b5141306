/*
 * Kinds of About-screen action; onOperateItemClick runs a separate branch for each value.
 */
package com.dratebex.yunshi.ui.me

enum class AboutOperateType {
    Null,
    VersionUpdate,
    PersonalInformation,
    ThirdPartyInformation,
    UserAgreement,
    PrivacyPolicy,
    SystemLog
}
