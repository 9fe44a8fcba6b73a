/*
 * Holds a user's profile as a serializable data class; nested Birthday and Location split a date
 * and a place into string parts.
 */
package zixun.digu.ke.main.personal.compile

import java.io.Serializable

/**
 * Every field is a var, so equals and hashCode follow later edits.
 */
data class MeInfo(
        var headimg: String, var nick: String, var gender: Int, var birthday: String, var location: String,
        var hobbycfg: String, var hobby: String
) : Serializable {
    data class Birthday(var year: String, var month: String, var day: String) : Serializable {
        override fun toString(): String {
            return "Birthday(year=$year, month=$month, day=$day)"
        }
    }


    data class Location(var province: String, var city: String, var district: String) : Serializable {
        override fun toString(): String {
            return "Location(province=$province, city=$city, district=$district)"
        }
    }

    /**
     * Overrides the generated text with a MeInfoBean label; birthday and location print as their
     * stored strings.
     */
    override fun toString(): String {
        return "MeInfoBean(headimg=$headimg, nick=$nick, gender=$gender, birthday=$birthday, location=$location, hobbycfg=$hobbycfg, hobby=$hobby)"
    }
}
