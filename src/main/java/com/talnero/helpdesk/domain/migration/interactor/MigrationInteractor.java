/*
 * Contract for running pending app migrations and for tracking how many retry attempts have been
 * made.
 */
package com.talnero.helpdesk.domain.migration.interactor;

import Bl.b_2;

public interface MigrationInteractor {
    boolean canRetry();

    void increaseRetryAttemptedCount();

    boolean isMigrationPending();

    b_2 migrate();

    void resetRetryAttemptedCount();
}
