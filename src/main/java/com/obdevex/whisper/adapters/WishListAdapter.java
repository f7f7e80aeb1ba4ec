package com.obdevex.whisper.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.model.DocumentPart;
import com.obdevex.whisper.model.PartDetail;
import com.obdevex.whisper.ui.dialogs.DeleteDialog;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.ui.dialogs.PurchaseDialog;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

/**
 * Shows wish-list parts from the list reference passed in. Changes to that list appear only after
 * a notify call.
 */
public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.ViewHolder> {
    private Context context;
    private List<PartDetail> items;

    private MoveToCartListener moveToCartListener;
    private PurchaseDeleteListener purchaseDeleteListener;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     * @param items   要展示的数据项列表
     */
    public WishListAdapter(Context context, List<PartDetail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_wishlist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PartDetail part = items.get(position); // 获取当前项的部分数据

        // 根据数据类型设置图标
        holder.type.setImageResource(part.getDocument().getType().equals("book")
                ? R.drawable.book
                : R.drawable.lecture
        );
        // 设置删除按钮点击事件
        holder.deleteBtn.setOnClickListener(v -> onDeleteClicked(part, v));
        // 设置移到购物车按钮点击事件
        holder.moveBtn.setOnClickListener(v -> onMoveToCartClicked(part, v));
        // 设置名称文本并更新片段数量
        holder.name.setText(part.getDocument().getName());
        // A null clip list means the whole part is listed. Such rows show the all-records text,
        // and only rows with clips open the clips dialog.
        if (part.getPartIds() != null) {
            // 设置片段数量文本并添加点击监听器
            holder.clipsCount.setText(String.valueOf(part.getPartIds().size()));
            holder.itemView.setOnClickListener(v -> showClipsDialog(part, v));
        } else {
            // 设置片段数量文本为所有记录并移除点击监听器
            holder.clipsCount.setText(R.string.allRecords);
            // Holders are recycled, so the listener from an earlier bind must be cleared here.
            // Otherwise a whole-part row would open another part's clips.
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * 删除按钮点击处理方法
     */
    private void onDeleteClicked(PartDetail part, View v) {
        // 创建删除确认对话框
        DeleteDialog dialog = new DeleteDialog(context);
        // Confirm deletes and then closes. Cancel only closes.
        dialog.setListeners(
                v1 -> onDeleteConfirmed(part, dialog, v1),
                v1 -> dismissDialog(dialog, v1)
        );
        dialog.show();
    }

    /**
     * 删除确认处理方法
     */
    private void onDeleteConfirmed(PartDetail part, DeleteDialog dialog, View v) {
        // 触发购买删除监听器并关闭对话框
        if (purchaseDeleteListener != null) {
            // With no listener set, confirming just closes the dialog and nothing is deleted.
            purchaseDeleteListener.onPurchaseDelete(part);
        }
        dialog.dismiss();
    }

    /**
     * 关闭删除确认对话框的方法
     */
    private static void dismissDialog(DeleteDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 移动到购物车按钮点击处理方法
     */
    private void onMoveToCartClicked(PartDetail part, View v) {
        // 如果移动到购物车监听器存在，则触发监听器
        if (moveToCartListener != null) {
            // Clicks do nothing until setMoveToCartListener has been called.
            moveToCartListener.onMoveToCartClick(part);
        }
    }

    /**
     * 显示片段列表对话框的方法
     */
    private void showClipsDialog(PartDetail part, View v) {
        // 创建购买对话框并配置
        PurchaseDialog purchaseDialog = DialogFactory.createPurchaseDialog(context);
        // A new dialog and adapter are built on every click, so each dialog shows the clips of the
        // part bound at that time.
        RecyclerView productList = purchaseDialog.getProductList();
        purchaseDialog.setName(part.getDocument().getName());
        PurchaseClickAdapter adapter = new PurchaseClickAdapter(context, part.getPartIds());
        // The layout manager is set because a RecyclerView without one lays out no rows.
        productList.setLayoutManager(new LinearLayoutManager(context));
        productList.setAdapter(adapter);
        purchaseDialog.show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fields are filled by ButterKnife in the constructor. All of them must exist in
     * list_item_wishlist.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_icon)
        ImageView type;

        @BindView(R.id.name)
        CustomFontText name;

        @BindView(R.id.clipsCount)
        CustomFontText clipsCount;

        @BindView(R.id.deleteBtn)
        View deleteBtn;

        @BindView(R.id.moveBtn)
        View moveBtn;

        /**
         * 构造函数
         *
         * @param itemView 列表项的视图
         */
        private ViewHolder(View itemView) {
            super(itemView);
            // Throws if the inflated layout lacks any of the bound ids, since every binding is
            // required.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置移动到购物车监听器
     *
     * @param moveToCartListener 移动到购物车监听器实例
     */
    public void setMoveToCartListener(MoveToCartListener moveToCartListener) {
        this.moveToCartListener = moveToCartListener;
    }

    /**
     * 设置购买删除监听器
     *
     * @param purchaseDeleteListener 购买删除监听器实例
     */
    public void setPurchaseDeleteListener(PurchaseDeleteListener purchaseDeleteListener) {
        this.purchaseDeleteListener = purchaseDeleteListener;
    }

    /**
     * 移动到购物车监听器接口
     */
    @FunctionalInterface
    public interface MoveToCartListener {
        /**
         * 移动到购物车点击事件
         *
         * @param item 文档部分对象
         */
        void onMoveToCartClick(DocumentPart item);
    }
}
