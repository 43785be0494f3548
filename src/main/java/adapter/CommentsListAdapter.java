/*
 * Feeds a ListView with one row per position, binding the date, patient and comment at the same
 * index of three string lists into one inflated row. getCount follows the comments list alone, so
 * the dates and patients lists need at least as many entries or getView fails on get.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.AMC.R;

import java.util.ArrayList;

/**
 * Patient comments on the doctor's records screen: one row per comment with its date, the
 * patient's name and the comment. The three lists are parallel and kept by reference.
 */
public class CommentsListAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> dates, patients, comments;

    public CommentsListAdapter(Context context, ArrayList<String> dates, ArrayList<String> patients, ArrayList<String> comments) {
        this.context = context;
        this.dates = dates;
        this.patients = patients;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only a null convertView inflates comments_list_item;
        // attachToRoot is false so the ListView attaches it.
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.comments_list_item, parent, false);
        }
        ((TextView) rowView.findViewById(R.id.comment_date)).setText(dates.get(position));
        ((TextView) rowView.findViewById(R.id.comment_patient)).setText(patients.get(position));
        ((TextView) rowView.findViewById(R.id.comment_text)).setText(comments.get(position));
        return rowView;
    }
}
