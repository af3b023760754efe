/*
 * Drives the category tab screen: it binds the tab strip, pager and loading view, subscribes to
 * the view models' streams, and then starts the category load. Each list emitted on
 * categoriesStream rebuilds the tabs, the id-to-position map and a new CategoryPagerAdapter, and
 * each page gets its own CategoryPagerListCoordinator. Two listeners keep tab selection and page
 * swipes in step, and each tab is restyled in place when it is selected or unselected. Ids from
 * selectedStream scroll to their tab, or wait in pendingCategoryId until the next list is bound.
 * Strings from openStream hide the tabs and offer a retry that reloads. Most methods first ask
 * PatchProxy whether to dispatch the call elsewhere, and they skip their own body when it does.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Maps;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.architecture.RxArchitectureBase;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.HomeTabComponent;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader2;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

// 分类tab 页面 Coordinator 管理页面
@SuppressWarnings("WeakerAccess")
public class CategoryCoordinator extends RxArchitectureBase {

  /**
   * Read by the PatchProxy.isSupport guards of this class's own methods. When a call is
   * redirected, accessDispatch runs in place of the body, and for methods with a result its return
   * value is used.
   */
  public static ChangeQuickRedirect patchRedirect;

  @BindView(R.id.tabs)
  public TabLayout tabs;
  @BindView(R.id.viewpager)
  public ViewPager viewpager;
  @BindView(R.id.categoryLoadingView)
  public KMallLoadingView loadingView;

  // injects
  @Inject
  public CategoryTabViewModel categoryRepository;
  /**
   * Source of openStream, whose strings are shown as errors. It is also told the category id
   * picked through selectTab.
   */
  @Inject
  public CategoryOpenViewModel categoryStore;
  /**
   * Told notifyEmpty(false) each time a category list arrives in showCategories.
   */
  @Inject
  public CategoryEmptyEventHandler categoryLoader;
  /**
   * Used to inject each new CategoryPagerAdapter, so that the adapter's own homeTabComponent is
   * set before the pager asks it for pages.
   */
  @Inject
  public HomeTabComponent homeTabComponent;

  /**
   * Holds a category id that was asked for before its tab existed. bindCategories replays it once
   * through scrollToCategory and then clears it, so an id that is still absent from the new list
   * is dropped.
   */
  private Long pendingCategoryId;

  /**
   * Maps a category id to its tab index, which is also its page index. It is rebuilt from scratch
   * on every bindCategories call; if two categories share an id, the later index wins.
   */
  private HashMap<Long, Integer> tabPositionById;
  /**
   * Replaced on every bindCategories call and null until the first list is bound.
   */
  private CategoryPagerAdapter pagerAdapter;

  /**
   * Created once in the constructor and attached in setupViews. A selected tab is restyled and the
   * pager moves to it; an unselected tab gets the plain style back.
   */
  private TabLayout.a tabSelectionListener;

  /**
   * Keeps the tab strip following swipes. It is added in setupViews and removed again in
   * onViewDetached.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  /**
   * Only builds the map and the two listener objects. The listeners read tabs and viewpager when
   * they fire, which happens after ButterKnife has bound those fields.
   */
  public CategoryCoordinator() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "16c43b7842b7c65cb504dc7e85ddf136", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "16c43b7842b7c65cb504dc7e85ddf136", new Class[0], void.class);
    } else {
      tabPositionById = Maps.c();

      tabSelectionListener = new TabLayout.a() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void a(TabLayout.Tab tab) {
          if (PatchProxy.isSupport(new Object[]{tab}, this, patchRedirect, false, "5e4d8db82ea74aa9069b4495807f869a", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tab}, this, patchRedirect, false, "5e4d8db82ea74aa9069b4495807f869a", new Class[]{TabLayout.Tab.class}, void.class);
          } else {
            int i = tab.c();
            // An index of -1 is ignored, so neither a restyle nor a page change happens for it.
            if(i != -1) {
              highlightTab(tabs, i);
              // Passing false jumps straight to the page without a smooth scroll.
              viewpager.setCurrentItem(i, false);
            }
          }
        }

        @Override
        public void b(TabLayout.Tab tab) {
          if (PatchProxy.isSupport(new Object[]{tab}, this, patchRedirect, false, "fbf262e00c6bdfe27bba990681492d30", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tab}, this, patchRedirect, false, "fbf262e00c6bdfe27bba990681492d30", new Class[]{TabLayout.Tab.class}, void.class);
          } else {
            int i = tab.c();
            if(i != -1) {
              // Only the style is undone here; the pager is moved by the callback for the newly
              // selected tab.
              resetTab(tabs, i);
            }
          }
        }

        @Override
        public void c(TabLayout.Tab tab) {

        }
      };

      pageChangeListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
          if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, patchRedirect, false, "fd18dbf05e677a238e62db4b192017e0", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, patchRedirect, false, "fd18dbf05e677a238e62db4b192017e0", new Class[]{int.class}, void.class);
          } else {
            // select the tab that matches the shown page
            com.annimon.stream.g.b(pagerAdapter)
                    .a((CategoryPagerAdapter adapter) -> getTabAt(pos, adapter))
                    .a((TabLayout.Tab tab) -> tab.e());
          }
        }

        // The adapter argument is not read; the tab is looked up by index on the outer tabs field.
        public final TabLayout.Tab getTabAt(int index, CategoryPagerAdapter adapter) {
          if (PatchProxy.isSupport(new Object[]{new Integer(index), adapter}, this, patchRedirect, false, "5ac1c70dab76b3dee3d769cdcd85869e", 4611686018427387904L, new Class[]{int.class, CategoryPagerAdapter.class}, TabLayout.Tab.class)) {
            return (TabLayout.Tab) PatchProxy.accessDispatch(new Object[]{new Integer(index), adapter}, this, patchRedirect, false, "5ac1c70dab76b3dee3d769cdcd85869e", new Class[]{int.class, CategoryPagerAdapter.class}, TabLayout.Tab.class);
          } else {
            return tabs.a(index);
          }
        }

      };
    }
  }

  /**
   * Order matters. ButterKnife.bind fills tabs, viewpager and loadingView, which setupViews and
   * the stream handlers then use, and the subscriptions are in place before loadCategories starts
   * the request.
   */
  @Override
  public void onViewCreated(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "644a1ef7b6b7b272500db794bb6a4426", 4611686018427387904L, new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "644a1ef7b6b7b272500db794bb6a4426", new Class[]{View.class}, void.class);
    } else {
      super.onViewCreated(view);
      ButterKnife.bind(this, view);
      setupViews();
      subscribeData();
      categoryRepository.loadCategories(); // 获取所有分类数据
    }
  }

  /**
   * clearOnPageChangeListeners drops every pager listener, including pageChangeListener. A later
   * onViewCreated therefore adds it back as a single copy.
   */
  @Override
  public void onViewDetached(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ca798baae096c3b0769283322f0fa08b", 4611686018427387904L, new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ca798baae096c3b0769283322f0fa08b", new Class[]{View.class}, void.class);
    } else {
      super.onViewDetached(view);
      tabs.a();
      viewpager.clearOnPageChangeListeners();
    }
  }

  /**
   * Builds the view shown in one tab. The category name goes into top_category_name, and the icon
   * is loaded into image through loadTabIcon.
   */
  private View createTabView(KMResCategory.Category category) {
    View inflate;
    if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "34b62314702102a732d3b0a4e5c1b550", 4611686018427387904L, new Class[]{KMResCategory.Category.class}, View.class)) {
      inflate = (View) PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "34b62314702102a732d3b0a4e5c1b550", new Class[]{KMResCategory.Category.class}, View.class);
    } else {
      inflate = LayoutInflater.from(tabs.getContext()).inflate(R.layout.category_tab_item, null);
      TextView tab = inflate.findViewById(R.id.top_category_name);
      tab.setText(category.name);
      ImageView img = inflate.findViewById(R.id.image);
      loadTabIcon(img, category.iconUrl);
    }
    return inflate;
  }

  /**
   * Passes the icon URL through ImageLoader2.resizeUrl with the fixed argument 100 before loading.
   */
  private String resizeImageUrl(String imageUrl) {
    return PatchProxy.isSupport(new Object[]{imageUrl}, this, patchRedirect, false, "72142b2933f716cb07cd2dd279661b89", 4611686018427387904L, new Class[]{String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{imageUrl}, this, patchRedirect, false, "72142b2933f716cb07cd2dd279661b89", new Class[]{String.class}, String.class) : ImageLoader2.resizeUrl(imageUrl, 100);
  }

  /**
   * Picasso fetches the resized URL in the background and sets the image on img once it arrives.
   */
  private void loadTabIcon(ImageView img, String iconUrl) {
    if (PatchProxy.isSupport(new Object[]{img, iconUrl}, this, patchRedirect, false, "fd348a023def74193eee2b5316952e7d", 4611686018427387904L, new Class[]{ImageView.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{img, iconUrl}, this, patchRedirect, false, "fd348a023def74193eee2b5316952e7d", new Class[]{ImageView.class, String.class}, void.class);
    } else {
      Picasso.with(img.getContext())
              .load(resizeImageUrl(iconUrl))
              .a()
              .c()
              .into(img);
    }
  }

  /**
   * Pager adapter with one page per category. Each page object is the inflated view itself, which
   * is why isViewFromObject compares by identity and destroyItem removes the object as a view.
   */
  public static class CategoryPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held as given. getCount and instantiateItem read it directly, so a null list fails on first
     * use.
     */
    public List<KMResCategory.Category> categories;
    /**
     * Must be injected before the pager asks for a page; bindCategories does this through
     * homeTabComponent.inject before setAdapter.
     */
    @Inject
    public HomeTabComponent homeTabComponent;

    public CategoryPagerAdapter(List<KMResCategory.Category> categories) {
      if (PatchProxy.isSupport(new Object[]{categories}, this, patchRedirect, false, "20359c6ef50a9f37169fa9004b617751", 4611686018427387904L, new Class[]{List.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{categories}, this, patchRedirect, false, "20359c6ef50a9f37169fa9004b617751", new Class[]{List.class}, void.class);
      } else {
        this.categories = categories;
      }

    }

    @Override
    public int getCount() {
      if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fbe4713fe01009a1080a9c8b862617d5", 4611686018427387904L, new Class[0], int.class)) {
        return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fbe4713fe01009a1080a9c8b862617d5", new Class[0], int.class);
      } else {
        return categories.size();
      }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
      return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "3b58f29db238f8f7024c903ee5f62258", 4611686018427387904L, new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, "3b58f29db238f8f7024c903ee5f62258", new Class[]{ViewGroup.class, int.class, Object.class}, void.class);
      } else {
        container.removeView((View) object);
      }
    }

    /**
     * Inflates with attachToRoot false and then adds the view itself, so the container ends up
     * holding exactly one copy.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      Object object;
      if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, patchRedirect, false, "a846cd129eaff8ab73effd3225a2f712", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, Object.class)) {
        object = (Object) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, patchRedirect, false, "a846cd129eaff8ab73effd3225a2f712", new Class[]{ViewGroup.class, int.class}, Object.class);
      } else {
        View inflate = LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.category_viewpager_item, container, false);

        KMResCategory.Category category = categories.get(position);
        // Each page takes a coordinator from homeTabComponent and sets its category id and page
        // index before binding it.
        CategoryPagerListCoordinator categoryListCoordinator = homeTabComponent.categoryListCoordinator();
        categoryListCoordinator.setCategoryId(category.id);
        categoryListCoordinator.setCurrentIndex(position);
        // The lambda ignores the view it receives and, through coordinatorOf, always yields this
        // page's coordinator.
        Coordinators.bind(inflate, view -> coordinatorOf(categoryListCoordinator, view));

        container.addView(inflate);
        object = inflate;
      }
      return object;
    }

    /**
     * Returns the given coordinator unchanged; the view argument is unused.
     */
    public static final Coordinator coordinatorOf(CategoryPagerListCoordinator categoryPagerListCoordinator, View view) {
      return PatchProxy.isSupport(new Object[]{categoryPagerListCoordinator, view}, null, patchRedirect, true, "0ed1529db520cd9774d64055ce288ac2", 4611686018427387904L, new Class[]{CategoryPagerListCoordinator.class, View.class}, Coordinator.class) ? (Coordinator) PatchProxy.accessDispatch(new Object[]{categoryPagerListCoordinator, view}, null, patchRedirect, true, "0ed1529db520cd9774d64055ce288ac2", new Class[]{CategoryPagerListCoordinator.class, View.class}, Coordinator.class) : categoryPagerListCoordinator;
    }
  }

  /**
   * Finds the tab's view by treating the TabLayout's first child as a LinearLayout of tab views,
   * taking the child at position, and looking up custom_view inside it. A failed cast, a missing
   * child, or a missing name view throws, and the exception is caught and printed instead of
   * propagating.
   */
  private void highlightTab(TabLayout tabLayout, int position) {
    if (PatchProxy.isSupport(new Object[]{tabLayout, new Integer(position)}, this, patchRedirect, false, "ea6188240ebf9588b0b262ae9125202b", 4611686018427387904L, new Class[]{TabLayout.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{tabLayout, new Integer(position)}, this, patchRedirect, false, "ea6188240ebf9588b0b262ae9125202b", new Class[]{TabLayout.class, int.class}, void.class);
    } else {

      try {
        LinearLayout firstTabViewLayout = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(position);
        LinearLayout customView = firstTabViewLayout.findViewById(R.id.custom_view);
        if (customView != null) {
          TextView tabHeader = customView.findViewById(R.id.top_category_name);
          View bottomLine = customView.findViewById(R.id.bottom_line);
          // Selected style: bold typeface, textBlack colour, and a visible bottom line.
          tabHeader.setTypeface(Typeface.DEFAULT_BOLD);
          tabHeader.setTextColor(customView.getContext().getResources().getColor(R.color.textBlack));
          bottomLine.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void resetTab(TabLayout tabLayout, int position) {
    if (PatchProxy.isSupport(new Object[]{tabLayout, new Integer(position)}, this, patchRedirect, false, "ac64280ee8e9e9ab9b361e2ee93abe80", 4611686018427387904L, new Class[]{TabLayout.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{tabLayout, new Integer(position)}, this, patchRedirect, false, "ac64280ee8e9e9ab9b361e2ee93abe80", new Class[]{TabLayout.class, int.class}, void.class);
    } else {

      try {
        LinearLayout firstTabViewLayout = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(position);
        LinearLayout customView = firstTabViewLayout.findViewById(R.id.custom_view);
        if (customView != null) {
          TextView tabHeader = customView.findViewById(R.id.top_category_name);
          View bottomLine = customView.findViewById(R.id.bottom_line);
          // Mirrors highlightTab with the default typeface and textGray. The line is made
          // INVISIBLE rather than GONE, so it keeps its space and the tab does not change height.
          tabHeader.setTypeface(Typeface.DEFAULT);
          tabHeader.setTextColor(customView.getContext().getResources().getColor(R.color.textGray));
          bottomLine.setVisibility(View.INVISIBLE);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * A known id selects its tab through tabs.post, so the selection runs after the current call
   * returns. An unknown id is parked in pendingCategoryId until the next bind.
   */
  private void scrollToCategory(Long categoryId) {
    if (PatchProxy.isSupport(new Object[]{categoryId}, this, patchRedirect, false, "220ff92ef7311bb60229f0d1232a6530", 4611686018427387904L, new Class[]{Long.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{categoryId}, this, patchRedirect, false, "220ff92ef7311bb60229f0d1232a6530", new Class[]{Long.class}, void.class);
    } else {
      if (tabPositionById.containsKey(categoryId)) {
        Integer index = tabPositionById.get(categoryId);
        TabLayout.Tab tab = tabs.a((int) index);
        if (tab != null) {
          tabs.post(() -> selectTab(tab, categoryId));
        }
      } else {
        pendingCategoryId = categoryId;
      }
    }
  }

  // binds
  private void bindCategories(final List<KMResCategory.Category> categories) {
    if (PatchProxy.isSupport(new Object[]{categories}, this, patchRedirect, false, "8df4e304fe08c57e524296f28b395b74", 4611686018427387904L, new Class[]{List.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{categories}, this, patchRedirect, false, "8df4e304fe08c57e524296f28b395b74", new Class[]{List.class}, void.class);
    } else {
      // The current page index is read before the adapter is replaced, so the user can stay at the
      // same position when the new list is long enough.
      int currentItem = viewpager.getCurrentItem();
      tabs.c();
      // The map is cleared along with the tab rebuild, so ids from the previous list can no longer
      // resolve to a position.
      tabPositionById.clear();
      for (int i = 0; i < categories.size(); i++) {
        KMResCategory.Category category = categories.get(i);
        TabLayout.Tab tab = tabs.b();
        tab.a(createTabView(category));
        tabs.a(tab);
        // Index i serves as both tab position and page position, because tabs and pages are built
        // from the same list in the same order.
        tabPositionById.put(category.id, i);
      }
      // Injection must happen before setAdapter, or instantiateItem would find homeTabComponent
      // unset.
      pagerAdapter = homeTabComponent.inject(new CategoryPagerAdapter(categories));
      viewpager.setAdapter(pagerAdapter);
      // Clamps the old index into the new range. With currentItem 5 and 3 categories, min(5, 2) =
      // 2 and max(2, 0) = 2. With an empty list, min(5, -1) = -1 becomes 0.
      int targetPos = Math.max(Math.min(currentItem, categories.size() - 1), 0);
      // An empty list skips setCurrentItem altogether.
      if (!categories.isEmpty()) {
        viewpager.setCurrentItem(targetPos);
      }

      // handle pending category id
      if (pendingCategoryId != null) {
        // Runs after the map is rebuilt so the pending id can be found. The null assignment comes
        // after the call, so an id missing from the list is still cleared even though
        // scrollToCategory parks it again.
        scrollToCategory(pendingCategoryId);
        pendingCategoryId = null;
      }
    }
  }

  /**
   * Shows the loading state, makes the tabs visible and attaches both listeners; onViewDetached
   * removes the pager listener again.
   */
  private void setupViews() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b324b0f1c2a48b0614e999f39ef9eea4", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b324b0f1c2a48b0614e999f39ef9eea4", new Class[0], void.class);
    } else {
      loadingView.showDefaultLoading();

      tabs.setVisibility(View.VISIBLE);
      tabs.a(tabSelectionListener);
      viewpager.addOnPageChangeListener(pageChangeListener);

    }
  }

  // data flow
  private void subscribeData() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a990013eef7f28e03be03f790566eafd", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a990013eef7f28e03be03f790566eafd", new Class[0], void.class);
    } else {
      // Each subscription ends with the view's lifecycle through bindToLifecycle, and each handler
      // is wrapped by RxLogger. A new list rebuilds everything through showCategories.
      categoryRepository.categoriesStream
              .observe()
              .compose(bindToLifecycle())
              .subscribe(
                      RxLogger.subscriber(this::showCategories));

      // Ids to jump to go through selectCategory and then scrollToCategory.
      categoryRepository.selectedStream
              .observe()
              .compose(bindToLifecycle())
              .subscribe(
                      RxLogger.subscriber(this::selectCategory));

      // Each string on openStream is handled as an error message.
      categoryStore.openStream
              .observe()
              .compose(bindToLifecycle())
              .subscribe(RxLogger.action(this::showError));
    }
  }

  /**
   * The raw List is forwarded to bindCategories as categories. Hiding the loader and showing the
   * tabs undoes what showError did.
   */
  public final void showCategories(List categories) {
    if (PatchProxy.isSupport(new Object[]{categories}, this, patchRedirect, false, "89a50fd88584275216f13b3bbad60b76", 4611686018427387904L, new Class[]{List.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{categories}, this, patchRedirect, false, "89a50fd88584275216f13b3bbad60b76", new Class[]{List.class}, void.class);
    } else {
      loadingView.hideLoading();
      categoryLoader.notifyEmpty(false);
      tabs.setVisibility(View.VISIBLE);
      bindCategories(categories);
    }
  }

  /**
   * Runs from the task posted in scrollToCategory. The tab is selected first and then
   * categoryStore is told the id. Any exception from either step is caught and dropped without
   * logging, so a throw in the first step also skips the second.
   */
  public final void selectTab(TabLayout.Tab tab, Long categoryId) {
    if (PatchProxy.isSupport(new Object[]{tab, categoryId}, this, patchRedirect, false, "5c1be0c06c5544aa79dafd6e53260b30", 4611686018427387904L, new Class[]{TabLayout.Tab.class, Long.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{tab, categoryId}, this, patchRedirect, false, "5c1be0c06c5544aa79dafd6e53260b30", new Class[]{TabLayout.Tab.class, Long.class}, void.class);
    } else {

      try {
        tab.e();
        categoryStore.onCategorySelected(categoryId);

      } catch (Exception e) {
      }
    }
  }

  /**
   * Handler for selectedStream; it defers all of its work to scrollToCategory.
   */
  public final void selectCategory(Long categoryId) {
    scrollToCategory(categoryId);
  }

  /**
   * Hides the tabs and shows the message with a retry action whose click calls showLoading. Then
   * onErrorShown tells the repository that the error was displayed.
   */
  public final void showError(String error) {
    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "a1318bc05ed361444c838dcabc00774d", 4611686018427387904L, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "a1318bc05ed361444c838dcabc00774d", new Class[]{String.class}, void.class);
    } else {
      tabs.setVisibility(View.GONE);
      loadingView.showMessageWithAction(error, "重新加载", this::showLoading);
      categoryRepository.onErrorShown();
    }
  }

  /**
   * Passes the pager's current index, which equals the tab position because both come from the
   * same list order.
   */
  public void refreshCurrentPage() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2458118dcc712c9e2c075511e1fb38d7", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2458118dcc712c9e2c075511e1fb38d7", new Class[0], void.class);
    } else {
      int pos = viewpager.getCurrentItem();
      categoryRepository.refreshPage(pos);
    }
  }

  /**
   * Retry handler used by showError; the clicked view is not read. It shows the loading state
   * again and restarts the same load that onViewCreated starts.
   */
  public final void showLoading(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "8fcc7a152061015c8afe2f0d43f74323", 4611686018427387904L, new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "8fcc7a152061015c8afe2f0d43f74323", new Class[]{View.class}, void.class);
    } else {
      loadingView.showDefaultLoading();
      categoryRepository.loadCategories();
    }
  }

}
