/*
 * Makes AddNewFeedbackFragment injectable by contributing its subcomponent Factory to the
 * AndroidInjector.Factory map, keyed by AddNewFeedbackFragment.class. Injection of that fragment
 * is then routed through this subcomponent.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.AddNewFeedbackFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentsBindingModule_AddNewFeedbackFragment.AddNewFeedbackFragmentSubcomponent.class
)
public abstract class FragmentsBindingModule_AddNewFeedbackFragment {
  private FragmentsBindingModule_AddNewFeedbackFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AddNewFeedbackFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddNewFeedbackFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddNewFeedbackFragmentSubcomponent
      extends AndroidInjector<AddNewFeedbackFragment> {
    /**
     * create receives the AddNewFeedbackFragment instance and returns the subcomponent whose
     * inject method fills that fragment's fields.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddNewFeedbackFragment> {}
  }
}
