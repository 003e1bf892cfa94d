/*
 * Serves AddMultiCategoryLogFragment. The subcomponent listed on the module becomes a child of the
 * installing component, and its Factory is contributed to the class-keyed injector map under
 * AddMultiCategoryLogFragment.class.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.AddMultiCategoryLogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentsBindingModule_AddmultiLogFragment.AddMultiCategoryLogFragmentSubcomponent.class
)
public abstract class FragmentsBindingModule_AddmultiLogFragment {
  private FragmentsBindingModule_AddmultiLogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AddMultiCategoryLogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddMultiCategoryLogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddMultiCategoryLogFragmentSubcomponent
      extends AndroidInjector<AddMultiCategoryLogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddMultiCategoryLogFragment> {}
  }
}
