/*
 * Shows the verification methods available for the current account and opens the page for the one
 * the user picks. On view creation it asks the presenter for category info; the result's
 * legal-person name and hide flag are stored in FindAccountViewModelHelper, and a list is built
 * for check type 1 (personal) or 2 (company). A click stores the chosen mode in the helper, then
 * either pushes a child fragment onto the child back stack or starts the personal face task. The
 * back key pops that child stack first, and the previous and next steps are delegated to the
 * hosting VerificationHost.
 */
package com.meituan.epassport.manage.customerv2.verification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.thirdparty.ThirdPartyAuthHelper;
import com.meituan.epassport.base.utils.ProgressHelper;
import com.meituan.epassport.manage.customer.AccountVerificationHost;
import com.meituan.epassport.manage.customerv2.VerificationHost;
import com.meituan.epassport.manage.customerv2.VerificationTracker;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.customerv2.model.VerificationAdapterInfo;
import com.meituan.epassport.manage.customerv2.verification.adapter.VerificationAdapter;
import com.meituan.epassport.manage.customerv2.verification.face.CompanyFaceVerificationFragment;
import com.meituan.epassport.manage.customerv2.verification.face.FaceVerificationView;
import com.meituan.epassport.manage.customerv2.verification.face.PersonFaceVerificationTask;
import com.meituan.epassport.manage.customerv2.verification.phone.PhoneVerificationFragment;
import com.meituan.epassport.manage.customerv2.verification.proxy.AgentVerificationFragment;
import com.meituan.epassport.manage.customerv2.verification.telicense.BusinessLicenseVerificationFragment;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.priratia.xgfe.android.kmall.R;

import java.util.ArrayList;

/**
 * 验证方式页面
 */
public class VerificationFragment extends BaseFragment implements VerificationView, AccountVerificationHost,
        FaceVerificationView {

    static {
        PaladinLoader.register(-1311962284559102972L);
    }
    public RecyclerView accountWayList;
    public TextView subheadView;
    public TextView preButton;
    public VerificationHost verificationHost;
    public VerificationAdapter adapter;
    public VerificationPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement VerificationHost, otherwise this cast throws
        // ClassCastException during attach.
        verificationHost = (VerificationHost) context;
    }

    /**
     * The presenter is built here in onCreate so it already exists when onViewCreated triggers the
     * category request.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化presenter
        presenter = new CategoryPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        VerificationTracker.trackPageView(getHostActivity(), "42252051", "c_merchant_040rjogi");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before the request is made, so accountWayList is set when results reach
        // showCategoryInfo.
        super.onViewCreated(view, savedInstanceState);

        // account info views init
        bindViews(view);
        bindClickListeners();

        // 加载类目数据
        loadCategoryInfo();
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true only when a child verification page was popped; with an empty child back
        // stack the press is left to the caller.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    private void loadCategoryInfo() {
        // The id comes from the activity-level helper and is passed on unchecked, so a null id
        // still reaches the request.
        final String accountId = FindAccountViewModelHelper.getAccountId(getActivity());

        presenter.loadCategory(accountId);
    }

    private void bindClickListeners() {
        // The button returns to the host's previous step rather than to a child page.
        preButton.setOnClickListener(this::onConfirmClick);
    }

    private void bindViews(View view) {
        accountWayList = view.findViewById(R.id.verification_account_way);
        subheadView = view.findViewById(R.id.verification_account_subhead);
        preButton = view.findViewById(R.id.pre_btn);
        // 1代表个人验证
        if (FindAccountViewModelHelper.getCheckType(getHostActivity()) == 1) {
            // Only check type 1 gets the shop-owner text; every other value gets the
            // business-license text below.
            subheadView.setText("若您店铺的负责人已更换，请联系销售或客服处理");
        } else {
            subheadView.setText("若您公司的营业执照已更换，请联系销售或客服处理");
        }
    }

    @Override
    public void onCategoryLoaded(CategoryInfo categoryInfo) {
        showCategoryInfo(categoryInfo);
    }

    @Override
    public void showError(Throwable throwable) {
        // ApiException2 shows its error message. Any other throwable shows its own message.
        if (throwable instanceof ApiException2) {
            ProgressHelper.showMessage(getContext(), ((ApiException2) throwable).getErrorMessage());
        } else if (throwable != null) {
            String message = throwable.getMessage();
            ProgressHelper.showMessage(getContext(), message != null ? message : throwable.toString());
        }
    }

    @Override
    public void hideLoading() {

        // The presenter calls showLoading on subscribe and hideLoading on both success and error,
        // toggling the BaseFragment progress indicator.
        showProgress(false);
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    private void onConfirmClick(View v) {
        // The host is null only if onAttach was never run, so this guard skips navigation in that
        // case.
        if (verificationHost != null) {
            verificationHost.showPreviousStep();
        }
    }

    /**
     * 选择验证方式后打开对应页面
     */
    private void onModeSelected(String mode) {
        // A null or empty mode saves nothing and sends the user back to the previous step.
        if (TextUtils.isEmpty(mode)) {
            if (verificationHost != null) {
                verificationHost.showPreviousStep();
            }
            return;
        }
        // 保存选择
        saveMode(mode);
        // 打开对应类型页面
        switch (mode) {
            // Every fragment case below is tagged and named on the back stack by its own mode
            // string, which showVerificationFragment uses to replace an earlier copy.
            case "COMPANY_AGENT_MOBILE": // 公司资质+授权书验证
                showVerificationFragment(new AgentVerificationFragment(),
                        "COMPANY_AGENT_MOBILE");
                break;
            case "COMPANY_LEGAL_PERSON_MOBILE":
                // 公司法定代表人手机验证
                showVerificationFragment(new PhoneVerificationFragment(),
                    "COMPANY_LEGAL_PERSON_MOBILE");
                break;
            case "PERSONAL_LEGAL_PERSON_MOBILE":
                // 个人法定代表人手机验证
                showVerificationFragment(new PhoneVerificationFragment(),
                    "PERSONAL_LEGAL_PERSON_MOBILE");
                break;
            case "COMPANY_LEGAL_PERSON_TELICENSE":// 电子营业执照验证
                showVerificationFragment(new BusinessLicenseVerificationFragment(),
                        "COMPANY_LEGAL_PERSON_TELICENSE");
                break;
            case "COMPANY_LEGAL_PERSON_FACE":
                // 公司法人脸识别验证
                showVerificationFragment(new CompanyFaceVerificationFragment(),
                        "COMPANY_LEGAL_PERSON_FACE");
                break;
            case "PERSONAL_LEGAL_PERSON_FACE": // 人脸识别验证
                // No child fragment is pushed for this mode, so handleBackPressed has nothing to
                // pop; the task is given this fragment as its FaceVerificationView.
                new PersonFaceVerificationTask(this).start();
                break;
            // An unknown mode has already been saved above but opens no page.
            default:
                break;
        }
    }

    private void saveMode(String mode) {
        FindAccountViewModelHelper.setFindCategory(getActivity(), mode);
    }

    private void showCategoryInfo(CategoryInfo categoryInfo) {
        // A null result leaves the current list and the stored name untouched.
        if (categoryInfo == null) {
            return;
        }

        // The name and hide flag are stored before the list is built, so they are in the helper
        // even when the check type yields no rows.
        FindAccountViewModelHelper.setLegalPersonName(getHostActivity(), categoryInfo.getLegalPersonName
                ());
        FindAccountViewModelHelper.setHideLegalPersonInfo(getHostActivity(), categoryInfo
                .isHideLegalPersonInfo());
        ArrayList<VerificationAdapterInfo> list = new ArrayList<>();

        // 添加列表数据
        final int checkType = FindAccountViewModelHelper.getCheckType(getHostActivity());
        // A check type other than 1 or 2 yields an empty list, yet the adapter below is still
        // attached.
        if (checkType == 2) {
            // 2代表公司验证
            list.addAll(buildCompanyItems(categoryInfo));
        } else if (checkType == 1) {
            // 1代表个人验证
            list.addAll(buildPersonItems(categoryInfo));
        }

        // 设置adapter和clickListener
        adapter = new VerificationAdapter(list);
        // Each click forwards the row's mode string to onModeSelected.
        adapter.setOnItemClickListener(new VerificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VerificationAdapterInfo verificationAdapterInfo) {
                onModeSelected(verificationAdapterInfo.getFindCategoryMode());
            }
        });
        // Every load creates a fresh adapter and layout manager instead of updating the old ones.
        accountWayList.setLayoutManager(new LinearLayoutManager(getContext()));
        accountWayList.setAdapter(adapter);
    }

    private ArrayList<VerificationAdapterInfo> buildPersonItems(CategoryInfo categoryInfo) {
        final ArrayList<VerificationAdapterInfo> list = new ArrayList<>();

        // A null or empty person array gives an empty list; each mode becomes one type-2 row, and
        // an unknown mode gets a null name and hint.
        if (categoryInfo.getPerson() != null && categoryInfo.getPerson().length > 0) {
            for (String category : categoryInfo.getPerson()) {
                final Pair<String, String> nameAndTip = getModeLabels(category,
                        categoryInfo.getLegalPersonName());
                VerificationAdapterInfo info = new VerificationAdapterInfo();
                info.setFindCategoryModeName(nameAndTip.first);
                info.setFindCategoryMode(category);
                info.setFindCategoryName(categoryInfo.getLegalPersonName());
                info.setFindCategoryHint(nameAndTip.second);
                info.setItemType(2);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * build all items in company check type
     */
    private ArrayList<VerificationAdapterInfo> buildCompanyItems(CategoryInfo categoryInfo) {
        // 法定代表人列表
        ArrayList<VerificationAdapterInfo> list1 = new ArrayList<>();
        // 代理人列表
        ArrayList<VerificationAdapterInfo> list2 = new ArrayList<>();
        // Example: modes [COMPANY_LEGAL_PERSON_FACE, COMPANY_AGENT_MOBILE,
        // COMPANY_LEGAL_PERSON_TELICENSE] with third-party auth unsupported drop the license, put
        // face in list1 and agent in list2.
        if (categoryInfo.getCompany() != null && categoryInfo.getCompany().length > 0) {
            for (String company : categoryInfo.getCompany()) {
                // 电子营业执照验证仅在第三方能力可用时展示
                if ("COMPANY_LEGAL_PERSON_TELICENSE".equals(company) &&
                        !ThirdPartyAuthHelper.isSupported()) {
                    continue;
                }

                final Pair<String, String> nameAndTip = getModeLabels(company,
                        categoryInfo.getLegalPersonName());
                VerificationAdapterInfo info = new VerificationAdapterInfo();
                info.setFindCategoryModeName(nameAndTip.first);
                info.setFindCategoryMode(company);
                info.setFindCategoryName(categoryInfo.getLegalPersonName());
                info.setFindCategoryHint(nameAndTip.second);
                info.setItemType(2);

                // Only the agent mode goes to the agent group; every other company mode, known or
                // not, joins the legal-person group.
                if ("COMPANY_AGENT_MOBILE".equals(company)) {
                    list2.add(info);
                } else {
                    list1.add(info);
                }
            }
        }

        // A header is a type-1 row with only a display name and no mode, inserted at index 0.
        if (list1.size() > 0) {
            // 添加法定代表人分组头
            VerificationAdapterInfo info = new VerificationAdapterInfo();
            info.setItemType(1);
            info.setFindCategoryModeName("我是法定代表人");
            list1.add(0, info);
        }

        if (list2.size() > 0) {
            // 添加代理人分组头
            VerificationAdapterInfo info = new VerificationAdapterInfo();
            info.setItemType(1);
            info.setFindCategoryModeName("我是代理人");
            list2.add(0, info);
        }

        // The agent header is added only when list2 already had a row, so here size is at least 2;
        // the example gives [legal-person header, face, agent header, agent], and with no
        // legal-person rows the result is just the agent group.
        if (list2.size() > 1) {// 如果只有标题，则隐藏代理人列表
            list1.addAll(list2);
        }

        return list1;
    }

    /**
     * @return name and hint
     */
    private Pair<String, String> getModeLabels(String mode, String name) {
        // Any mode not listed gets a pair of nulls. The face and mobile tips are format strings
        // filled with the legal-person name, while the license and agent tips take no name.
        switch (mode) {
            case "COMPANY_LEGAL_PERSON_TELICENSE":
                // Needs a live activity for resources; the license and agent tips are plain
                // strings, while the other tips are filled by String.format.
                return new Pair<>("电子营业执照验证", getActivity().getResources().getString(
                        R
                        .string.find_account_company_teltcense));
            case "COMPANY_LEGAL_PERSON_FACE":
                return new Pair<>("人脸识别验证", String.format(getActivity().getResources()
                        .getString(R
                                .string.find_account_company_face), name));
            case "PERSONAL_LEGAL_PERSON_FACE":
                return new Pair<>("人脸识别验证", String.format(getActivity().getResources()
                        .getString(R.string.find_account_person_face), name));
            case "PERSONAL_LEGAL_PERSON_MOBILE":
                return new Pair<>("身份信息验证", String.format(getActivity().getResources()
                        .getString(R.string.find_account_person_phone), name));
            case "COMPANY_LEGAL_PERSON_MOBILE":
                return new Pair<>("手机号码验证", String.format(getActivity().getResources()
                        .getString(R.string.find_account_company_phone), name));
            case "COMPANY_AGENT_MOBILE":
                return new Pair<>("公司资质 + 授权书验证", getActivity().getResources().getString(R
                        .string.find_account_company_agent));
            default:
                return new Pair<>(null, null);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The layout is passed through PaladinLoader.wrapLayout and inflated without attaching to
        // the container.
        return inflater.inflate(PaladinLoader.wrapLayout(R.layout.customer_find_account_verification_layout), container, false);
    }

    private void showVerificationFragment(Fragment target, String categoryMode) {
        final FragmentManager fragmentManager = getChildFragmentManager();

        // The lookup uses the mode as tag, so at most the one earlier page of the same mode is
        // found and removed before the new one is added.
        Fragment fragment = fragmentManager.findFragmentByTag(categoryMode);
        fragmentManager.executePendingTransactions();
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }

        // The page replaces whatever is in R.id.constraint and is recorded on the child back stack
        // under its mode, which is what handleBackPressed pops.
        fragmentManager.beginTransaction().replace(R.id.constraint, target, categoryMode).addToBackStack(categoryMode).commit();
    }

    @Override
    public void onNextStep() {
        // Forwards the FaceVerificationView and AccountVerificationHost next-step signal to the
        // host, and is skipped when no host was attached.
        if (verificationHost != null) {
            verificationHost.showNextStep();
        }
    }
}
