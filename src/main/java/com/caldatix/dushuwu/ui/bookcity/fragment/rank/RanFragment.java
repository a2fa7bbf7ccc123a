/*
 * Hosts the ranking screen: a list of four ranking titles and a child container that holds a
 * RankFragment. onViewCreated fills the list and loads the RankFragment for the title at
 * mPosition; clicking a row stores its position and replaces the child with a fresh RankFragment
 * given the clicked title.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.niuyue.common.base.BaseFragment;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.ui.bookcity.fragment.RankFragment;
import com.caldatix.dushuwu.ui.bookcity.fragment.adapter.RankAdapter;

public class RanFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private RankAdapter adapter;
    /**
     * Static, so the selected row outlives this fragment instance; it starts at 0, which opens 热门榜
     * first.
     */
    public static int mPosition;
    private ListView listView;
    private String[] strs={"热门榜","新书榜","大神榜","完本榜"};
    private RankFragment rankFragment;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ran;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list view is looked up in the activity's view hierarchy, not through the view
        // argument.
        listView = (ListView) getActivity().findViewById(R.id.rank_listview);
        adapter=new RankAdapter(mActivity,strs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //初始化fragment
        rankFragment=new RankFragment();
        FragmentTransaction fragmentTransaction=getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, rankFragment);
        Bundle bundle=new Bundle();
        bundle.putString(RankFragment.TAG, strs[mPosition]);
        rankFragment.setArguments(bundle);
        fragmentTransaction.commit();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPosition = position;
        // Rows are redrawn after the new selection is stored.
        adapter.notifyDataSetChanged();
        // Every pass commits a replace with a new RankFragment carrying strs[position], so the
        // fragment left in the container holds the clicked title.
        for (int i = 0; i < strs.length; i++) {
            rankFragment=new RankFragment();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, rankFragment);
            Bundle bundle = new Bundle();
            bundle.putString(RankFragment.TAG, strs[position]);
            rankFragment.setArguments(bundle);
            fragmentTransaction.commit();
        }

    }

}
