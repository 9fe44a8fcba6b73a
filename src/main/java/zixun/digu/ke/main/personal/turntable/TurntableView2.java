/*
 * Contract that TurntablePresenter reports to: a result method and an error method for each of its
 * configuration, lottery and exchange requests. isActive, inherited from BaseView, decides whether
 * results are delivered.
 */
package zixun.digu.ke.main.personal.turntable;

import com.quadario.common.mvpBase.BaseView;

public interface TurntableView2 extends BaseView<Object> {
    /**
     * 转盘是信息返回结果
     * @param state
     */
    public void showConfig(TurntableState state);
    /**
     * 返回错误信息
     * @param err
     */
    public void showConfigError(String err);

    /**
     * 抽奖结果
     * @param state
     */
    public void showLotteryResult(TurntableState state);
    /**
     * 返回抽奖错误信息
     * @param err
     */
    public void showLotteryError(String err);

    /**
     * Receives the exchange reply parsed as TurnTimes.
     */
    public void showExchangeResult(TurntableState.TurnTimes  turnTimes);

    public void showExchangeError(String err);
}
