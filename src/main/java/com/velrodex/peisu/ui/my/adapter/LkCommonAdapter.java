/*
 * Lists audio files as rows, each with a size label, a play toggle, and delete, rename and share
 * buttons. One MediaPlayerUtils is shared by all rows, and url holds the path of the item that is
 * playing. The play, delete and rename handlers all compare against url, so only one item plays at
 * a time and a file is stopped before it is removed or moved. Renaming moves the file through
 * copyFile to a path from File10Util. stop and close let the owning screen end playback.
 */
package com.velrodex.peisu.ui.my.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.muddzdev.styleabletoast.StyleableToast;
import com.velrodex.peisu.R;
import com.velrodex.peisu.app.LNApp;
import com.velrodex.peisu.model.bean.local.FileEntity;
import com.velrodex.peisu.peiy.EditRemarkBasePopup;
import com.velrodex.peisu.peiy.File10Util;
import com.velrodex.peisu.peiy.MediaPlayerUtils;
import com.velrodex.peisu.peiy.SystemShareUtils;
import com.velrodex.peisu.ui.my.activity.LkommonActivity;
import com.velrodex.peisu.widget.dialog.CustomBasePopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;

public class LkCommonAdapter extends BaseQuickAdapter<FileEntity, BaseViewHolder> {

    /**
     * Upper bounds in bytes for each label: up to 1024 shows B, up to 1 MiB shows KB, up to 1 GiB
     * shows M. 1024*1024*1024 is 1073741824, which still fits in an int.
     */
    private double b_size=1024,kb_size=1024*1024,m_size=1024*1024*1024;

    private EditRemarkBasePopup editRemarkBasePopup;
    
    /**
     * Path of the item now playing; it is null at first and "" after a stop, and neither matches a
     * real item.url.
     */
    private String url;

    public MediaPlayerUtils utils = new MediaPlayerUtils();

    public LkCommonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileEntity item) {
        String showText="";
        // Example: a size of 500 gives "500B", 1024 gives "1024B", 1536 gives 1536/1024 = 1.5 and
        // so "1.5KB", and 2048 gives "2.0KB" because the rounded double is printed as it is.
        if (item.size<=0L){
            showText="0B";
        }else if(item.size<=b_size){
            showText=item.size+"B";
        }else if(item.size<=kb_size){
            showText= roundDouble(item.size/b_size) +"KB";
        }else if(item.size<=m_size){
            showText=roundDouble(item.size/kb_size) +"M";
        }else {
            showText=roundDouble(item.size/m_size) +"GB";
        }
        helper.setText(R.id.tv_file_item_time, showText);
        ImageView voiceView = helper.getView(R.id.iv_file_item_bf);
        voiceView.setSelected(item.url.equals(url));
        helper.setText(R.id.tv_file_item_name, item.name);
        ImageView ivDel = helper.getView(R.id.iv_file_item_delete);
        ImageView ivEdit = helper.getView(R.id.iv_file_item_edit);
        ImageView ivsh = helper.getView(R.id.iv_file_item_share);
        voiceView.setSelected(item.isPlay);
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tapping the item that is playing stops it; otherwise play this one
                    if(item.url.equals(url)){
                        utils.pause();
                        url="";
                        item.isPlay=false;
                    }else{
                        url=item.url;
                        utils.initUrl(url);
                        // Clearing every flag before setting this one keeps at most one row marked
                        // as playing.
                        for (FileEntity entity:getData()){
                           entity.isPlay=false;
                        }
                        item.isPlay=true;
                    }
                    // The whole list is rebound because the row that was playing before may be
                    // anywhere in the list.
                    notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomBasePopup customBasePopup = new CustomBasePopup(mContext, "确定删除该文件么?", "\u3000删除\u3000", "\u3000取消\u3000", new CustomBasePopup.PopupWindowCallback() {
                    @Override
                    public void sureClickCallback() {
                        try{
                            // If the file being deleted is the one playing, playback is stopped
                            // and url cleared so that no row still matches the removed path.
                            if(item.url.equals(url)){
                                url="";
                                utils.pause();
                                item.isPlay=false;
                            }
                            new File(item.url).delete();
                            // The layout position is read at confirm time, not at bind time,
                            // because earlier removals shift the rows. The row is removed whether
                            // or not delete returned true.
                            mData.remove(helper.getLayoutPosition());
                            notifyDataSetChanged();
                            // mContext is cast to LkommonActivity; with any other context the cast
                            // throws inside this try, after the row has already been removed.
                            if(mData.size()==0){
                                ((LkommonActivity) mContext).showNoMessage();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancelClickCallback() {}
                });
                customBasePopup.setPopupGravity(Gravity.CENTER);
                customBasePopup.showPopupWindow();
            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The file is about to be moved, so it is stopped first if it is the one
                    // playing.
                    if(item.url.equals(url)){
                        url="";
                        utils.pause();
                        item.isPlay=false;
                        notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                editRemarkBasePopup = new EditRemarkBasePopup(mContext, new EditRemarkBasePopup.PopupItemClickCallback() {
                    @Override
                    public void onSureCallback(String name) {
                        try {
                            String filePath = File10Util.getFilePath("audio", name);
                            copyFile(item.url,filePath);
                            // name and url are updated only after copyFile returns without throwing.
                            item.name = name;
                            item.url = filePath;
                            notifyDataSetChanged();
                            editRemarkBasePopup.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                            // dismiss runs only after a successful move, so on failure the popup
                            // stays open behind the toast.
                            StyleableToast.makeText(LNApp.getInstance(), "重命名失败", Toast.LENGTH_SHORT, R.style.mytoast).show();
                        }
                        }

                    @Override
                    public void onTextChangedCallback(String str) {}
                });
                // The popup opens with the current name already filled in.
                editRemarkBasePopup.setCon(item.name);
                editRemarkBasePopup.setPopupGravity(Gravity.CENTER);
                editRemarkBasePopup.showPopupWindow();
            }
        });


        ivsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item.url is read at click time, so a file that was renamed is shared at its new
                // path.
                SystemShareUtils.shareFile(item.url);
            }
        });
    }


    /**
     * Moves a file: it copies fromFile to toFile, then deletes fromFile. If the copy throws, the
     * source is kept. An existing toFile (another file, or on a case-insensitive disk this one under
     * another case) is left untouched and the move throws.
     */
    public static void copyFile(String fromFile, String toFile) throws IOException {
        // Moves fromFile to toFile by copying its bytes and then deleting the source. It returns
        // at once when the paths are equal, and it refuses to overwrite an existing target.
        File fileFrom = new File(fromFile);
        // With equal paths, opening the output would truncate the source, and the delete would
        // then remove it.
        if (fromFile.equals(toFile)){
            return;
        }
        if (new File(toFile).exists()){
            throw new IOException(toFile + " exists");
        }
        FileChannel fi = null;
        FileChannel fo = null;
        try{
            fi = new FileInputStream(new File(fromFile)).getChannel();
            fo = new FileOutputStream(new File(toFile)).getChannel();
            // The whole file is copied, starting at position 0 and running for fi.size() bytes.
            fi.transferTo(0,fi.size(),fo);
            fi.close();
        } finally{
            // Both channels are closed whether or not the transfer throws; closing fi a second
            // time has no effect.
            if(fi != null)
                fi.close();
            if(fo != null)
                fo.close();
        }
        try {
            // The delete's result is not checked, so if it fails both files remain and the item
            // points at the copy.
            fileFrom.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Rounds to two decimals, half up. new BigDecimal(double) keeps the exact binary value, so
     * 1.005, which is stored slightly below 1.005, rounds to 1.0, while 1.5 stays 1.5.
     */
    public static double roundDouble(double val) {
        BigDecimal bd = new BigDecimal(val);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }


    /**
     * Stops playback, clears url and every isPlay flag, then rebinds all rows so that no row still
     * shows as playing.
     */
    public void stop(){
        utils.pause();
        url="";
        for (FileEntity entity:getData()){
            entity.isPlay=false;
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike stop, this releases the player through utils.close and leaves the isPlay flags and
     * the rows unchanged.
     */
    public void close(){
        url="";
        utils.close();
    }
}
