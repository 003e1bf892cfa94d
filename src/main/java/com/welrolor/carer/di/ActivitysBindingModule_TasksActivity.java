/*
 * Wires TasksActivity into dagger.android. The subcomponent listed on the module is a child of the
 * installing component, and its Factory is bound into the injector map under TasksActivity.class.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.ui.activity.TasksActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivitysBindingModule_TasksActivity.TasksActivitySubcomponent.class
)
public abstract class ActivitysBindingModule_TasksActivity {
  private ActivitysBindingModule_TasksActivity() {}

  @Binds
  @IntoMap
  @ClassKey(TasksActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TasksActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface TasksActivitySubcomponent extends AndroidInjector<TasksActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TasksActivity> {}
  }
}
