/*
 * Dagger factory for IsDelegateApprovalEnabledUseCase, whose constructor takes a coroutine
 * dispatcher, a UserInteractor, and two use cases from the account package:
 * GetBootstrapAccountUseCase and GetRequesterBootStrapAccountUseCase. Each get call pulls one
 * value from each raw provider, casts it, and passes it to newInstance, so a new use case is built
 * per call and this class keeps no instance of its own. create only wraps the four providers.
 */
package com.talnero.helpdesk.domain.settings.usecase;

import account.GetBootstrapAccountUseCase;
import account.GetRequesterBootStrapAccountUseCase;

import javax.inject.Provider;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class IsDelegateApprovalEnabledUseCase_Factory implements Factory {
  private final Provider dispatcherProvider;
  private final Provider getBootstrapAccountUseCaseProvider;
  private final Provider getRequesterBootStrapAccountUseCaseProvider;
  private final Provider userInteractorProvider;

  /**
   * Parameter order (dispatcher, user interactor, bootstrap use case, requester bootstrap use
   * case) must match create and newInstance, even though the fields are declared alphabetically.
   */
  public IsDelegateApprovalEnabledUseCase_Factory(Provider dispatcherProvider, Provider userInteractorProvider, Provider getBootstrapAccountUseCaseProvider, Provider getRequesterBootStrapAccountUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.getBootstrapAccountUseCaseProvider = getBootstrapAccountUseCaseProvider;
    this.getRequesterBootStrapAccountUseCaseProvider = getRequesterBootStrapAccountUseCaseProvider;
  }

  public static IsDelegateApprovalEnabledUseCase_Factory create(Provider dispatcherProvider, Provider userInteractorProvider, Provider getBootstrapAccountUseCaseProvider, Provider getRequesterBootStrapAccountUseCaseProvider) {
    return new IsDelegateApprovalEnabledUseCase_Factory(dispatcherProvider, userInteractorProvider, getBootstrapAccountUseCaseProvider, getRequesterBootStrapAccountUseCaseProvider);
  }

  /**
   * Direct constructor call with concrete dependencies in the same order as the providers.
   */
  public static IsDelegateApprovalEnabledUseCase newInstance(CoroutineDispatcher coroutineDispatcher, UserInteractor userInteractor, GetBootstrapAccountUseCase getBootstrapAccountUseCase, GetRequesterBootStrapAccountUseCase getRequesterBootStrapAccountUseCase) {
    return new IsDelegateApprovalEnabledUseCase(coroutineDispatcher, userInteractor, getBootstrapAccountUseCase, getRequesterBootStrapAccountUseCase);
  }

  @Override
  public IsDelegateApprovalEnabledUseCase get() {
    // Each raw Provider result is cast to its constructor parameter type before newInstance runs.
    return newInstance((CoroutineDispatcher) this.dispatcherProvider.get(), (UserInteractor) this.userInteractorProvider.get(), (GetBootstrapAccountUseCase) this.getBootstrapAccountUseCaseProvider.get(), (GetRequesterBootStrapAccountUseCase) this.getRequesterBootStrapAccountUseCaseProvider.get());
  }
}
