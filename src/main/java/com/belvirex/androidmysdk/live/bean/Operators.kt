package com.belvirex.androidmysdk.live.bean

// 运营商类型
//中移: 1,联通: 2,电信: 3,广电: 4,其它: 5,漫游: 6,联通风筝:7,校园:8,英文通:9, 微速通:10
enum class Operators constructor(val code: Int) {
    /**
     * Codes start at 1 and follow the mapping listed above.
     */
    ChinaMobile(1),
    ChinaUnicom(2),
    ChinaTelecom(3),
    ChinaBroadnet(4),
    Others(5),
    Roaning(6),
    Ucl(7),
    Lan(8),
    Mts(9),
    Uc(10),
}
