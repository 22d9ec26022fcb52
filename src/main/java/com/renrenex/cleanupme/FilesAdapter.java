/*
 * RecyclerView adapter that shows each file in the given list as a row with its name and its size
 * in kilobytes, and shows a toast with the file's name when a row is tapped. The constructor keeps
 * the list itself rather than a copy, so later changes to it must be followed by the matching
 * notify call.
 */
package com.renrenex.cleanupme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

public class FilesAdapter  extends RecyclerView.Adapter<FilesAdapter.ViewHolder>
{

    private final LayoutInflater inflater;
    private List<File> files;
    private RecyclerView mRecycleView;
    private Context context;

    public FilesAdapter(Context context, List<File> temp_list, RecyclerView mRecycleView){
        this.context = context;
        files = temp_list;
        this.inflater = LayoutInflater.from(context);
        this.mRecycleView = mRecycleView;
    }
    @Override
    public FilesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.file_item, parent, false);
        view.setOnClickListener(v -> {
            // The position is looked up in the constructor's RecyclerView at click time, so this
            // listener, set once per created view, stays correct after the holder is bound to
            // another row.
            int pos = mRecycleView.getChildLayoutPosition(v);
            File file = files.get(pos);
            Toast.makeText(context, file.getName(),Toast.LENGTH_SHORT).show();
        });
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(FilesAdapter.ViewHolder holder, int position) {
        File file = files.get(position);
        holder.file_name.setText(file.getName());
        holder.file_size.setText(getFileSizeKiloBytes(file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView file_name,file_size;

        ViewHolder(View view){
            super(view);
            file_name = view.findViewById(R.id.file_name);
            file_size = view.findViewById(R.id.file_size);
        }
    }

    private static String getFileSizeKiloBytes(File file) {
        // Divides the byte length by 1024 and formats two decimals, so 1536 bytes gives 1.50 kb;
        // the default locale picks the decimal separator, and a missing file shows 0.00 kb because
        // File.length returns 0.
        return String.format("%.2f",(double) file.length()/1024) + " kb";
    }
}
