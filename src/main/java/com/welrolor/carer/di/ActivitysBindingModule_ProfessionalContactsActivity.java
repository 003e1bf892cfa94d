/*
 * Gives ProfessionalContactsActivity an injector. The nested subcomponent is declared as a child
 * through the module's subcomponents list. Its Factory is entered into the injector-factory
 * multibinding map, keyed by ProfessionalContactsActivity.class.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.ProfessionalContactsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivitysBindingModule_ProfessionalContactsActivity.ProfessionalContactsActivitySubcomponent.class
)
public abstract class ActivitysBindingModule_ProfessionalContactsActivity {
  private ActivitysBindingModule_ProfessionalContactsActivity() {}

  /**
   * Keys match exact classes, so a subclass of ProfessionalContactsActivity would find no entry
   * here and would need its own binding.
   */
  @Binds
  @IntoMap
  @ClassKey(ProfessionalContactsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfessionalContactsActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ProfessionalContactsActivitySubcomponent
      extends AndroidInjector<ProfessionalContactsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfessionalContactsActivity> {}
  }
}
