/*
 * Wires the app's object graph: a builder collects four module instances, the private constructor
 * hands them to initialize, which chains factories into providers, and each inject method later
 * fills a screen's fields from those providers. Providers are linked in dependency order, from the
 * application object and preferences, through the remote service interfaces and a database helper,
 * up to controllers and presenters. All providers except the Retrofit one are wrapped in
 * DoubleCheck, so initialize itself builds none of them; each is created on its first get() and
 * then reused for the life of this component instance. Presenters and controllers are therefore
 * shared by every screen injected through the same component, and a fragment created again later
 * receives the same presenter instance as before.
 */
package cl.lfi.cmo.di.components;

import android.app.Application;

import cl.lfi.cmo.api.controllers.ContentsController;
import cl.lfi.cmo.api.controllers.LessonsController;
import cl.lfi.cmo.api.controllers.ScientistsController;
import cl.lfi.cmo.api.services.ContentsApi;
import cl.lfi.cmo.api.services.LessonsApi;
import cl.lfi.cmo.api.services.ScientistsApi;
import cl.lfi.cmo.db.DbHelper;
import cl.lfi.cmo.db.controllers.ContentDbController;
import cl.lfi.cmo.di.App;
import cl.lfi.cmo.di.modules.ApiModule;
import cl.lfi.cmo.di.modules.ApiModule_ContentsApiFactory;
import cl.lfi.cmo.di.modules.ApiModule_LessonsApiFactory;
import cl.lfi.cmo.di.modules.ApiModule_RetrofitFactory;
import cl.lfi.cmo.di.modules.ApiModule_ScientistsApiFactory;
import cl.lfi.cmo.di.modules.ApplicationModule;
import cl.lfi.cmo.di.modules.ApplicationModule_ProvideApplicationContextFactory;
import cl.lfi.cmo.di.modules.ApplicationModule_ProvideDbHelperFactory;
import cl.lfi.cmo.di.modules.ApplicationModule_ProvidePreferencesFactory;
import cl.lfi.cmo.di.modules.ControllersModule;
import cl.lfi.cmo.di.modules.ControllersModule_ContentDbControllerFactory;
import cl.lfi.cmo.di.modules.ControllersModule_ContentsControllerFactory;
import cl.lfi.cmo.di.modules.ControllersModule_LessonsControllerFactory;
import cl.lfi.cmo.di.modules.ControllersModule_ScientistsControllerFactory;
import cl.lfi.cmo.di.modules.PresentersModule;
import cl.lfi.cmo.di.modules.PresentersModule_CollectionsPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_CommunityDetailPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_CommunityPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_ContentPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_DownloadsPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_HomePresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_LessonPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_LessonsLearnedPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_NotificationsPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_ObservatoriesPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_QuestionPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_SavedPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_SearchPresenterFactory;
import cl.lfi.cmo.di.modules.PresentersModule_SettingsPresenterFactory;
import cl.lfi.cmo.ui.modules.about.AboutFragment;
import cl.lfi.cmo.ui.modules.collections.CollectionsFragment;
import cl.lfi.cmo.ui.modules.collections.CollectionsFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.collections.CollectionsPresenter;
import cl.lfi.cmo.ui.modules.community.CommunityFragment;
import cl.lfi.cmo.ui.modules.community.CommunityFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.community.CommunityPresenter;
import cl.lfi.cmo.ui.modules.content.dialogFragment.ContentDialogFragment;
import cl.lfi.cmo.ui.modules.content.dialogFragment.ContentDialogFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.content.fragment.ContentFragment;
import cl.lfi.cmo.ui.modules.content.fragment.ContentPresenter;
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment;
import cl.lfi.cmo.ui.modules.downloads.DownloadsFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.downloads.DownloadsPresenter;
import cl.lfi.cmo.ui.modules.home.HomeFragment;
import cl.lfi.cmo.ui.modules.home.HomeFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.home.HomePresenter;
import cl.lfi.cmo.ui.modules.lessons.learned.LessonsLearnedFragment;
import cl.lfi.cmo.ui.modules.lessons.learned.LessonsLearnedFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.lessons.learned.LessonsLearnedPresenter;
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonFragment;
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonPresenter;
import cl.lfi.cmo.ui.modules.lessons.questions.QuestionPresenter;
import cl.lfi.cmo.ui.modules.lessons.questions.QuestionsFragment;
import cl.lfi.cmo.ui.modules.lessons.questions.QuestionsFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.notifications.NotificationsFragment;
import cl.lfi.cmo.ui.modules.notifications.NotificationsFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.notifications.NotificationsPresenter;
import cl.lfi.cmo.ui.modules.observatories.ObservatoriesFragment;
import cl.lfi.cmo.ui.modules.observatories.ObservatoriesFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.observatories.ObservatoriesPresenter;
import cl.lfi.cmo.ui.modules.saved.SavedFragment;
import cl.lfi.cmo.ui.modules.saved.SavedFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.saved.SavedPresenter;
import cl.lfi.cmo.ui.modules.scientific.main.ScientificFragment;
import cl.lfi.cmo.ui.modules.scientific.main.ScientificFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.scientific.main.ScientificPresenter;
import cl.lfi.cmo.ui.modules.search.SearchFragment;
import cl.lfi.cmo.ui.modules.search.SearchFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.search.SearchPresenter;
import cl.lfi.cmo.ui.modules.settings.SettingsFragment;
import cl.lfi.cmo.ui.modules.settings.SettingsFragment_MembersInjector;
import cl.lfi.cmo.ui.modules.settings.SettingsPresenter;
import cl.lfi.cmo.ui.modules.splash.SplashActivity;
import cl.lfi.cmo.ui.modules.splash.SplashActivity_MembersInjector;
import cl.lfi.cmo.utils.Preferences;

import com.raldavia.triviapolis.ui.modules.changeLanguage.ChangeLanguajeDialogFragment;
import com.raldavia.triviapolis.ui.modules.changeLanguage.ChangeLanguajeDialogFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds one provider field per binding and one members injector per injectable screen. Fields are
 * assigned once in initialize and never reassigned, so the graph is fixed after construction.
 * Instances come only from builder() and Builder.build().
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Root of the graph: preferences and the database helper both read the application object from
   * this provider, so they are built from one shared instance.
   */
  private Provider<Application> provideApplicationContextProvider;

  private Provider<Preferences> providePreferencesProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * The only provider here without DoubleCheck, so every get() calls the module factory again
   * instead of returning a cached value. Only the three service-interface providers read it, and
   * each of those calls it once, when first resolved.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<LessonsApi> lessonsApiProvider;

  private Provider<LessonsController> lessonsControllerProvider;

  private Provider<ContentsApi> contentsApiProvider;

  private Provider<ContentsController> contentsControllerProvider;

  private Provider<DbHelper> provideDbHelperProvider;

  private Provider<ContentDbController> contentDbControllerProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private Provider<ObservatoriesPresenter> observatoriesPresenterProvider;

  private MembersInjector<ObservatoriesFragment> observatoriesFragmentMembersInjector;

  private Provider<NotificationsPresenter> notificationsPresenterProvider;

  private MembersInjector<NotificationsFragment> notificationsFragmentMembersInjector;

  private Provider<SavedPresenter> savedPresenterProvider;

  private MembersInjector<SavedFragment> savedFragmentMembersInjector;

  private Provider<DownloadsPresenter> downloadsPresenterProvider;

  private MembersInjector<DownloadsFragment> downloadsFragmentMembersInjector;

  private Provider<ContentPresenter> contentPresenterProvider;

  private MembersInjector<ContentDialogFragment> contentDialogFragmentMembersInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<SearchFragment> searchFragmentMembersInjector;

  private Provider<ScientistsApi> scientistsApiProvider;

  private Provider<ScientistsController> scientistsControllerProvider;

  /**
   * Supplies ScientificPresenter instances despite its name, and feeds only the scientific
   * fragment's injector.
   */
  private Provider<ScientificPresenter> communityDetailPresenterProvider;

  private MembersInjector<ScientificFragment> scientificFragmentMembersInjector;

  private Provider<CommunityPresenter> communityPresenterProvider;

  private MembersInjector<CommunityFragment> communityFragmentMembersInjector;

  private Provider<CollectionsPresenter> collectionsPresenterProvider;

  private MembersInjector<CollectionsFragment> collectionsFragmentMembersInjector;

  private Provider<LessonsLearnedPresenter> lessonsLearnedPresenterProvider;

  private MembersInjector<LessonsLearnedFragment> lessonsLearnedFragmentMembersInjector;

  private MembersInjector<ChangeLanguajeDialogFragment> changeLanguajeDialogFragmentMembersInjector;

  private Provider<QuestionPresenter> questionPresenterProvider;

  private MembersInjector<QuestionsFragment> questionsFragmentMembersInjector;

  private Provider<LessonPresenter> lessonPresenterProvider;

  private MembersInjector<LessonFragment> lessonFragmentMembersInjector;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  /**
   * Reachable only from Builder.build(), which ensures every module field of the builder is
   * non-null before initialize reads them.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives the current value of the provider fields it depends
   * on. A provider must be assigned before any later line passes it on. Otherwise the dependent
   * factory would capture null and fail the first time it is asked for an instance.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the factory's result: the first get() calls the module once, and every
    // later get(), from any thread, returns that same Application.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContextFactory.create(
                builder.applicationModule));

    this.providePreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePreferencesFactory.create(
                builder.applicationModule, provideApplicationContextProvider));

    // The splash screen depends only on preferences, so injecting it builds preferences and the
    // application object and nothing from the network or database side.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(providePreferencesProvider);

    this.retrofitProvider = ApiModule_RetrofitFactory.create(builder.apiModule);

    // Each remote interface is cached, so it asks the Retrofit provider for a Retrofit object only
    // once, on its own first get().
    this.lessonsApiProvider =
        DoubleCheck.provider(
            ApiModule_LessonsApiFactory.create(builder.apiModule, retrofitProvider));

    // The lessons controller is built from the cached preferences and lessons interface, so every
    // consumer of this controller works with the same preferences object the splash activity
    // received.
    this.lessonsControllerProvider =
        DoubleCheck.provider(
            ControllersModule_LessonsControllerFactory.create(
                builder.controllersModule, providePreferencesProvider, lessonsApiProvider));

    this.contentsApiProvider =
        DoubleCheck.provider(
            ApiModule_ContentsApiFactory.create(builder.apiModule, retrofitProvider));

    this.contentsControllerProvider =
        DoubleCheck.provider(
            ControllersModule_ContentsControllerFactory.create(
                builder.controllersModule, contentsApiProvider, providePreferencesProvider));

    // Built lazily like the rest, so no database helper exists until some screen first needs the
    // database controller.
    this.provideDbHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideDbHelperFactory.create(
                builder.applicationModule, provideApplicationContextProvider));

    this.contentDbControllerProvider =
        DoubleCheck.provider(
            ControllersModule_ContentDbControllerFactory.create(
                builder.controllersModule, provideDbHelperProvider));

    // Creates nothing yet. The first inject(HomeFragment) calls get() here, which builds
    // preferences (and the application before it), then the lessons controller with its interface
    // and a Retrofit object, then the contents controller, then the database controller with its
    // helper. A later inject(SearchFragment) reuses all three cached controllers, so only the
    // search presenter itself is new.
    this.homePresenterProvider =
        DoubleCheck.provider(
            PresentersModule_HomePresenterFactory.create(
                builder.presentersModule,
                providePreferencesProvider,
                lessonsControllerProvider,
                contentsControllerProvider,
                contentDbControllerProvider));

    // The fragment receives the same cached database controller the home presenter was built with,
    // so both work on one instance backed by one database helper.
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(homePresenterProvider, contentDbControllerProvider);

    this.observatoriesPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_ObservatoriesPresenterFactory.create(
                builder.presentersModule, contentsControllerProvider));

    // Like most fragment injectors below, this one takes only its presenter provider. The
    // presenter itself is not created until the fragment is actually injected.
    this.observatoriesFragmentMembersInjector =
        ObservatoriesFragment_MembersInjector.create(observatoriesPresenterProvider);

    this.notificationsPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_NotificationsPresenterFactory.create(
                builder.presentersModule, contentsControllerProvider));

    // Besides its presenter, the notifications fragment receives preferences directly, and that is
    // the same cached instance the controllers hold.
    this.notificationsFragmentMembersInjector =
        NotificationsFragment_MembersInjector.create(
            notificationsPresenterProvider, providePreferencesProvider);

    this.savedPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_SavedPresenterFactory.create(
                builder.presentersModule, contentDbControllerProvider));

    // Saved, downloads, content and settings presenters all sit on the one cached database
    // controller, so all of them share one database helper.
    this.savedFragmentMembersInjector =
        SavedFragment_MembersInjector.create(savedPresenterProvider, contentDbControllerProvider);

    this.downloadsPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_DownloadsPresenterFactory.create(
                builder.presentersModule, contentDbControllerProvider));

    // The argument order here (controller, then presenter) differs from the saved fragment's
    // injector. Each create method fixes its own parameter order, and because the two providers
    // have different types, swapping them would not compile.
    this.downloadsFragmentMembersInjector =
        DownloadsFragment_MembersInjector.create(
            contentDbControllerProvider, downloadsPresenterProvider);

    this.contentPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_ContentPresenterFactory.create(
                builder.presentersModule, contentDbControllerProvider));

    this.contentDialogFragmentMembersInjector =
        ContentDialogFragment_MembersInjector.create(contentPresenterProvider);

    // Like home, the search presenter draws on the local database controller and the remote
    // contents and lessons controllers. It gets the same controller instances the home presenter
    // uses.
    this.searchPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_SearchPresenterFactory.create(
                builder.presentersModule,
                contentDbControllerProvider,
                contentsControllerProvider,
                lessonsControllerProvider));

    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(searchPresenterProvider, contentDbControllerProvider);

    // Assigned late in the method, which works because nothing above reads it; it needs only the
    // Retrofit provider, which is already set.
    this.scientistsApiProvider =
        DoubleCheck.provider(
            ApiModule_ScientistsApiFactory.create(builder.apiModule, retrofitProvider));

    // The scientists controller takes the same cached preferences as the lessons and contents
    // controllers.
    this.scientistsControllerProvider =
        DoubleCheck.provider(
            ControllersModule_ScientistsControllerFactory.create(
                builder.controllersModule, scientistsApiProvider, providePreferencesProvider));

    // The scientific and community screens get separate presenters, but both presenters are built
    // from the same scientists controller instance.
    this.communityDetailPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_CommunityDetailPresenterFactory.create(
                builder.presentersModule, scientistsControllerProvider));

    this.scientificFragmentMembersInjector =
        ScientificFragment_MembersInjector.create(communityDetailPresenterProvider);

    this.communityPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_CommunityPresenterFactory.create(
                builder.presentersModule, scientistsControllerProvider));

    this.communityFragmentMembersInjector =
        CommunityFragment_MembersInjector.create(communityPresenterProvider);

    // The collections, observatories and notifications presenters each take only the contents
    // controller, so all three share that one instance.
    this.collectionsPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_CollectionsPresenterFactory.create(
                builder.presentersModule, contentsControllerProvider));

    this.collectionsFragmentMembersInjector =
        CollectionsFragment_MembersInjector.create(collectionsPresenterProvider);

    this.lessonsLearnedPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_LessonsLearnedPresenterFactory.create(
                builder.presentersModule, lessonsControllerProvider));

    this.lessonsLearnedFragmentMembersInjector =
        LessonsLearnedFragment_MembersInjector.create(lessonsLearnedPresenterProvider);

    // The language dialog has no presenter; its injector is built straight from the preferences
    // provider.
    this.changeLanguajeDialogFragmentMembersInjector =
        ChangeLanguajeDialogFragment_MembersInjector.create(providePreferencesProvider);

    // The question, lesson and lessons-learned presenters are separate cached objects that all
    // wrap the same lessons controller.
    this.questionPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_QuestionPresenterFactory.create(
                builder.presentersModule, lessonsControllerProvider));

    this.questionsFragmentMembersInjector =
        QuestionsFragment_MembersInjector.create(questionPresenterProvider);

    this.lessonPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_LessonPresenterFactory.create(
                builder.presentersModule, lessonsControllerProvider));

    this.lessonFragmentMembersInjector = LessonFragment_MembersInjector.create(lessonPresenterProvider);

    this.settingsPresenterProvider =
        DoubleCheck.provider(
            PresentersModule_SettingsPresenterFactory.create(
                builder.presentersModule, contentDbControllerProvider));

    // Settings receives preferences directly, together with a presenter backed by the database
    // controller.
    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(settingsPresenterProvider, providePreferencesProvider);
  }

  /**
   * Nothing is injected into App: the no-op injector leaves the target as it is, and calling this
   * creates no object in the graph.
   */
  @Override
  public void inject(App target) {
    MembersInjectors.<App>noOp().injectMembers(target);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    // The first call here resolves preferences and the application object. Later calls, for
    // example on a new splash activity, inject those same cached instances.
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(ObservatoriesFragment observatoriesFragment) {
    observatoriesFragmentMembersInjector.injectMembers(observatoriesFragment);
  }

  @Override
  public void inject(NotificationsFragment notificationsFragment) {
    notificationsFragmentMembersInjector.injectMembers(notificationsFragment);
  }

  @Override
  public void inject(SavedFragment savedFragment) {
    savedFragmentMembersInjector.injectMembers(savedFragment);
  }

  /**
   * ContentFragment receives nothing from injection. The content presenter built above reaches
   * only the dialog fragment's injector.
   */
  @Override
  public void inject(ContentFragment contentFragment) {
    MembersInjectors.<ContentFragment>noOp().injectMembers(contentFragment);
  }

  @Override
  public void inject(DownloadsFragment downloadsFragment) {
    downloadsFragmentMembersInjector.injectMembers(downloadsFragment);
  }

  @Override
  public void inject(ContentDialogFragment contentDialogFragment) {
    contentDialogFragmentMembersInjector.injectMembers(contentDialogFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(ScientificFragment scientificFragment) {
    scientificFragmentMembersInjector.injectMembers(scientificFragment);
  }

  @Override
  public void inject(CommunityFragment communityFragment) {
    communityFragmentMembersInjector.injectMembers(communityFragment);
  }

  @Override
  public void inject(CollectionsFragment collectionsFragment) {
    collectionsFragmentMembersInjector.injectMembers(collectionsFragment);
  }

  @Override
  public void inject(LessonsLearnedFragment lessonsLearnedFragment) {
    lessonsLearnedFragmentMembersInjector.injectMembers(lessonsLearnedFragment);
  }

  @Override
  public void inject(ChangeLanguajeDialogFragment changeLanguajeDialogFragment) {
    // Injects only preferences, the same cached instance the splash activity and settings screen
    // receive.
    changeLanguajeDialogFragmentMembersInjector.injectMembers(changeLanguajeDialogFragment);
  }

  @Override
  public void inject(QuestionsFragment questionsFragment) {
    questionsFragmentMembersInjector.injectMembers(questionsFragment);
  }

  @Override
  public void inject(LessonFragment lessonFragment) {
    lessonFragmentMembersInjector.injectMembers(lessonFragment);
  }

  @Override
  public void inject(AboutFragment aboutFragment) {
    // AboutFragment is likewise left untouched, and no object in the graph is created for it.
    MembersInjectors.<AboutFragment>noOp().injectMembers(aboutFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  /**
   * Collects module instances before construction. Each setter rejects null and returns the
   * builder, so calls can be chained in any order before build().
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private ControllersModule controllersModule;

    private PresentersModule presentersModule;

    private Builder() {}

    /**
     * Only the application module is mandatory; the other three fall back to fresh no-arg
     * instances when unset. Example: builder().applicationModule(m).build() succeeds, while
     * builder().build() throws IllegalStateException whose message names ApplicationModule.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (controllersModule == null) {
        this.controllersModule = new ControllersModule();
      }
      if (presentersModule == null) {
        this.presentersModule = new PresentersModule();
      }
      // Each build() makes a new component with its own DoubleCheck caches, so calling it twice
      // gives two separate sets of presenters and controllers, even though both sets are built
      // from the same module objects.
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException for null, so an explicit null is rejected at
      // once. For the optional modules, this means passing null fails instead of being treated as
      // unset and replaced by a default.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      // A supplied ApiModule replaces the default instance build() would otherwise create, and
      // every Retrofit and service-interface factory then reads from it.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder controllersModule(ControllersModule controllersModule) {
      this.controllersModule = Preconditions.checkNotNull(controllersModule);
      return this;
    }

    public Builder presentersModule(PresentersModule presentersModule) {
      this.presentersModule = Preconditions.checkNotNull(presentersModule);
      return this;
    }
  }
}
