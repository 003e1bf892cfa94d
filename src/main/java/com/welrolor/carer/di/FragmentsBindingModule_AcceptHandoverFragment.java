/*
 * Registers AcceptHandoverFragment with dagger.android. Its subcomponent Factory is entered into
 * the class-keyed injector map under AcceptHandoverFragment.class, and each injection of such a
 * fragment creates a subcomponent from that Factory.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.fragments.AcceptHandoverFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentsBindingModule_AcceptHandoverFragment.AcceptHandoverFragmentSubcomponent.class
)
public abstract class FragmentsBindingModule_AcceptHandoverFragment {
  /**
   * The private constructor blocks instantiation, and only the abstract binding is used.
   */
  private FragmentsBindingModule_AcceptHandoverFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AcceptHandoverFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AcceptHandoverFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AcceptHandoverFragmentSubcomponent
      extends AndroidInjector<AcceptHandoverFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AcceptHandoverFragment> {}
  }
}
