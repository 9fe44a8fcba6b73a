/*
 * Holds the user data from the fetchSmallChange request: PersonalPresenter.loadData parses the
 * response JSON into it with GsonUtil and passes it to the view. It is a plain bean of private
 * fields with getters and setters and no logic. No field has an initializer, so anything not set
 * stays 0, 0.0, false or null.
 */
package zixun.digu.ke.main.personal;

import java.io.Serializable;

/**
 * Serializable lets it travel in an Intent or Bundle extra. No serialVersionUID is declared, so
 * the JVM derives one from the class shape, and adding or changing fields makes older serialized
 * copies fail to deserialize.
 */
public class UserInfo implements Serializable {

    /**
     * If the parse maps JSON keys by field name, as Gson does by default, renaming a field here
     * leaves it at its default value.
     */
    private String nick;
    private String headimg;
    private int vcode;
    private String version;
    private String durl;
    private int tips;
    /**
     * incomeMoney is kept as a String while money and gmoney are doubles, so callers read these
     * amounts in different forms.
     */
    private String incomeMoney;
    private int incomeGold;
    private int gold;
    private double money;
    private int exchangeGold;
    private double exchangeRate;
    private int tdGold;
    private int shareGold;
    private String content;
    private String pcid;
    private String inviteCode;
    private int times;
    /**
     * Its getter is isIsvip, the bean is-prefix applied to the name isvip as it stands.
     */
    private boolean isvip;
    private double gmoney;
    /**
     * gameStatus and times are plain ints with no range enforced; the setters store any value.
     */
    private int gameStatus;
    private String qqGroup;

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public boolean isIsvip() {
        return isvip;
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(String incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getExchangeGold() {
        return exchangeGold;
    }

    public void setExchangeGold(int exchangeGold) {
        this.exchangeGold = exchangeGold;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public double getGmoney() {
        return gmoney;
    }

    public void setGmoney(double gmoney) {
        this.gmoney = gmoney;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getTdGold() {
        return tdGold;
    }

    public void setTdGold(int tdGold) {
        this.tdGold = tdGold;
    }

    public int getIncomeGold() {
        return incomeGold;
    }

    public void setIncomeGold(int incomeGold) {
        this.incomeGold = incomeGold;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getShareGold() {
        return shareGold;
    }

    public void setShareGold(int shareGold) {
        this.shareGold = shareGold;
    }

    public String getPcid() {
        return pcid;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public String getDurl() {
        return durl;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }
}
