/*
 * Directory entry with a name, a node and a nullable selection flag, hashed from all three.
 */
package com.belvirex.androidmysdk.setting.bean.samba

data class DirectoryListBean(
    var directory_name: String,
    var node: String,
    var isSelect: Boolean?,
){
    override fun hashCode(): Int {
        var result = directory_name.hashCode()
        result = 31 * result + node.hashCode()
        // A null isSelect adds 0, so null and a missing flag hash the same.
        result = 31 * result + (isSelect?.hashCode() ?: 0)
        return result
    }
}
