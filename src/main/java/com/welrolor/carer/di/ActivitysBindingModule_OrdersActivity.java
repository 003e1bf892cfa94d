/*
 * Links OrdersActivity to its own injector subcomponent. The Factory below is added to the map of
 * AndroidInjector factories, keyed by OrdersActivity.class, and each injection of an
 * OrdersActivity creates a fresh subcomponent from it.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.OrdersActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivitysBindingModule_OrdersActivity.OrdersActivitySubcomponent.class
)
public abstract class ActivitysBindingModule_OrdersActivity {
  private ActivitysBindingModule_OrdersActivity() {}

  @Binds
  @IntoMap
  @ClassKey(OrdersActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrdersActivitySubcomponent.Factory builder);

  /**
   * The subcomponent declares no modules of its own, so it injects only from bindings visible in
   * its parent.
   */
  @Subcomponent
  public interface OrdersActivitySubcomponent extends AndroidInjector<OrdersActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrdersActivity> {}
  }
}
