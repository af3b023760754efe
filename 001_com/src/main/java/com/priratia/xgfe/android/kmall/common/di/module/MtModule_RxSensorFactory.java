/*
 * Builds an RxSensor by pulling the Application, SensorManager and Logger from their providers and
 * handing them to the module's rxSensor(). Each get() resolves all three providers again and calls
 * the module again, so any sharing of instances comes from the providers' scoping, not from this
 * class. A null result fails with a NullPointerException.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.app.Application;
import android.hardware.SensorManager;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxSensor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MtModule_RxSensorFactory implements Factory<RxSensor> {
  private final MtModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<Logger> loggerProvider;

  public MtModule_RxSensorFactory(MtModule module,  Provider<Application> applicationProvider,  Provider<SensorManager> sensorManagerProvider,  Provider<Logger> loggerProvider) {
    // These asserts run only when Java assertions are enabled, so a null provider would otherwise
    // surface as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sensorManagerProvider != null;
    this.sensorManagerProvider = sensorManagerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RxSensor get(){
    // The providers are resolved left to right, in the order of rxSensor's parameters.
    return Preconditions.checkNotNull(module.rxSensor(applicationProvider.get(), sensorManagerProvider.get(), loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxSensor> create(MtModule module,  Provider<Application> applicationProvider,  Provider<SensorManager> sensorManagerProvider,  Provider<Logger> loggerProvider) {
    return new MtModule_RxSensorFactory(module, applicationProvider, sensorManagerProvider, loggerProvider);
  }
}
