package talnero.libraries.user.data.datasource.model;

import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;

/** A stored domain with the user signed in to it (null when none is). */
public class DomainAndUserPOJO {
    private final DomainEntity domain;
    private final UserEntity user;

    public DomainAndUserPOJO(DomainEntity domain, UserEntity user) {
        this.domain = domain;
        this.user = user;
    }

    public DomainEntity getDomain() {
        return domain;
    }

    public UserEntity getUser() {
        return user;
    }
}
