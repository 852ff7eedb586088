/*
 * Holds the settings page's agreement and policy entries plus the report mailbox, each nullable so
 * any field may be absent from the source data.
 */
package com.meldelor.mine.setting.bean

data class SettingIndexBean(
    /**
     * 个人信息收集清单
     */
    val personal_information_collection_list: String?,
    /**
     * 个人信息第三方共享清单
     */
    val third_party_information_sharing_list: String?,
    /**
     * 轻松健身隐私协议
     */
    val privacy_agreement: String?,
    /**
     * 撤回同意轻松健身隐私协议
     */
    val privacy_agreement_withdrawal: String?,
    /**
     * 轻松健身用户协议
     */
    val user_agreement: String?,
    /**
     * 轻松健身重要内容及规则提示
     */
    val sports_risk_information: String?,
    /**
     * 举报违法有害信息邮箱
     */
    val report_illegal_mail: String?
)
