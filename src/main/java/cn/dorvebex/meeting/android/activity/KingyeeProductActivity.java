/*
 * Shows a fixed list of five recommended apps and handles row taps through an item click listener.
 * initViews builds the list in code, giving each entry a title, a drawable icon, a package-style
 * link string and the MARKET link type, and binds it through an adapter that uses the product row
 * layout. The list is also kept in a field so the click listener can read it through getProducts.
 */
package cn.dorvebex.meeting.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.dorvebex.meeting.android.BaseActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.KingyeeProductAdapter;
import unnamed.KingyeeProductCloseListener;
import unnamed.KingyeeProductItem;
import unnamed.KingyeeProductItemClickListener;
import unnamed.ProductLinkType;

/**
 * 产品推荐列表.
 *
 */
public class KingyeeProductActivity extends BaseActivity {

    private Context context;

    /** 产品列表 */
    private ListView listView;

    private List products;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.kingyee_product);

        this.context = this;

        // 渲染界面
        this.initViews();

        // 注册监听器
        this.initListeners();
    }

    /**
     * 渲染界面
     *
     */
    private void initViews() {
        // 页面标题
        this.setHeaderText("青禾产品");

        // 产品列表
        listView = (ListView) this.findViewById(R.id.list_view);

        // The list is built before the adapter and before initListeners runs, so getProducts
        // already returns it once a row can be tapped.
        products = this.buildProducts();
        KingyeeProductAdapter adapter = new KingyeeProductAdapter(this,
                context, R.layout.kingyee_product_item, 0, products);
        listView.setAdapter(adapter);
    }

    /**
     * 注册监听器
     *
     */
    private void initListeners() {
        // 关闭
        Button closeButton = (Button) this.findViewById(R.id.header_back);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new KingyeeProductCloseListener(this ) );

        // 产品列表
        listView.setOnItemClickListener(new KingyeeProductItemClickListener(this ) );
    }

    /**
     * 构建产品列表.
     *
     */
    private ArrayList buildProducts() {
        // 产品信息
        KingyeeProductItem medicine_dic = new KingyeeProductItem(this, null);
        // Every entry follows the same pattern: a new item, then its public fields set one by one.
        // The order of the add calls below sets the row order on screen.
        medicine_dic.title = "医药学大词典";
        medicine_dic.icon = this.getResources().getDrawable(R.drawable.recipes );
        medicine_dic.link = "com.kingyee.med.dic";
        // All five entries carry the MARKET type; the link string is stored as written for the
        // click listener to use.
        medicine_dic.type = ProductLinkType.MARKET;

        KingyeeProductItem medicine_ref = new KingyeeProductItem(this, null);
        medicine_ref.title = "用药参考";
        medicine_ref.icon = this.getResources().getDrawable(R.drawable.manual );
        medicine_ref.link = "com.ky.medical.reference";
        medicine_ref.type = ProductLinkType.MARKET;

        KingyeeProductItem medicine_guideline = new KingyeeProductItem(this, null);
        medicine_guideline.title = "临床指南";
        medicine_guideline.icon = this.getResources().getDrawable(R.drawable.guide );
        medicine_guideline.link = "cn.dorvebex.guideline.android";
        medicine_guideline.type = ProductLinkType.MARKET;

        KingyeeProductItem medicine_calcs = new KingyeeProductItem(this, null);
        medicine_calcs.title = "医学计算公式";
        medicine_calcs.icon = this.getResources().getDrawable(R.drawable.equation );
        medicine_calcs.link = "com.kingyee.medcalcs";
        medicine_calcs.type = ProductLinkType.MARKET;

        KingyeeProductItem medicine_helper = new KingyeeProductItem(this, null);
        medicine_helper.title = "检验助手";
        medicine_helper.icon = this.getResources().getDrawable(R.drawable.dna );
        medicine_helper.link = "com.kingyee.inspecthelper";
        medicine_helper.type = ProductLinkType.MARKET;

        // The same list object is returned, kept in the products field and handed to the adapter.
        ArrayList products = new ArrayList();
        products.add(medicine_dic );
        products.add(medicine_ref );
        products.add(medicine_guideline );
        products.add(medicine_calcs );
        products.add(medicine_helper );

        return products;
    }

    public static Context getContext(KingyeeProductActivity activity) {
        return activity.context;
    }

    /**
     * Returns the list that was also given to the adapter.
     */
    public static List getProducts(KingyeeProductActivity activity) {
        return activity.products;
    }
}
