/*
 * Plain row holder with a nullable Long id and a user id string. It is built either empty and
 * filled through setters, or in full through the two-argument constructor.
 */
package zixun.digu.ke.db;

/**
 * A row of the users table, the one table kept across schema upgrades (UpgradeHelper).
 */
public class UsersEntity {
    private Long id;
    private String userId;

    public UsersEntity(Long id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    public UsersEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
