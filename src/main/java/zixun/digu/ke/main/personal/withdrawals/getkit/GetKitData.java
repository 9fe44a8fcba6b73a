/*
 * Empty serializable result type that GetKitView and loadDataSuccess are typed to.
 */
package zixun.digu.ke.main.personal.withdrawals.getkit;

import java.io.Serializable;

public final class GetKitData implements Serializable{

}
