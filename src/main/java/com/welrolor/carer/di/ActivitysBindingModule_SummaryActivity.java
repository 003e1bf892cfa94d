/*
 * Binds a per-instance injector for SummaryActivity by putting its subcomponent Factory into the
 * class-keyed AndroidInjector.Factory map.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.SummaryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivitysBindingModule_SummaryActivity.SummaryActivitySubcomponent.class
)
public abstract class ActivitysBindingModule_SummaryActivity {
  private ActivitysBindingModule_SummaryActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SummaryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SummaryActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SummaryActivitySubcomponent extends AndroidInjector<SummaryActivity> {
    /**
     * The Factory adds nothing to AndroidInjector.Factory. Its create method receives the
     * SummaryActivity being injected and makes it available as a binding inside the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SummaryActivity> {}
  }
}
