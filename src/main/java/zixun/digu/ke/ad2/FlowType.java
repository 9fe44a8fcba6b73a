/*
 * Two flow kinds with no attached data; declaration order fixes ordinal() values 0 and 1.
 */
package zixun.digu.ke.ad2;

public enum FlowType {
    FLOW,

    FLOW_GROUP

}
