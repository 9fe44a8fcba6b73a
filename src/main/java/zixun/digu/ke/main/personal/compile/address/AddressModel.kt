/*
 * Holds a response with a status, message, server time and one address record whose ProvinceItems
 * nest province, city and area names as a three-level tree. Every class implements Serializable,
 * so each nested type must stay serializable too.
 */
package zixun.digu.ke.main.personal.compile.address

import java.io.Serializable

/**
 * Only Status has a default; the other three must be passed.
 */
data class AddressModel(var Status: Int = 0,
                        var Msg: String,
                        var Result: AddressDtailsEntity,
                        var ServerTime: String) : Serializable {
    data class AddressDtailsEntity(var SellerId: Int = 0,
                                   var OrderId: Int = 0,
                                   var RecipientName: String,
                                   var Mobile: String,
                                   var ZipCode: String,
                                   var Province: String,
                                   var City: String,
                                   var Area: String,
                                   var Address: String,
                                   var ProvinceItems: ProvinceItems) : Serializable

    //省事集合
    data class ProvinceItems(var Province: List<ProvinceEntity>? = null) : Serializable

    /**
     * The Province list in ProvinceItems may be null, but the City and Area lists below it are
     * non-null.
     */
    data class ProvinceEntity(var Name: String,
                              var City: List<CityEntity>) : Serializable

    data class CityEntity(var Name: String,
                          var Area: List<AreaEntity>) : Serializable

    data class AreaEntity(var Name: String) : Serializable
}
