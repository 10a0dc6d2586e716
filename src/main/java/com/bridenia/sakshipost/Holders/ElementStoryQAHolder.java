/*
 * Shows a question-and-answer element as two text views, filled from the element's subtype
 * metadata.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

public class ElementStoryQAHolder extends BaseElementHolder{
    TextView questionTV;
    TextView answerTV;
    public ElementStoryQAHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the layout and looks up both text views; bind depends on them being set here.
     */
    public static ElementStoryQAHolder create(ViewGroup root) {
        View itemView = ViewUtils.inflate(R.layout.story_qa_element_holder, root);
        final ElementStoryQAHolder holder = new ElementStoryQAHolder(itemView);
        holder.questionTV = (TextView)itemView.findViewById(R.id.qa_holder_question_tv);
        holder.answerTV = (TextView)itemView.findViewById(R.id.qa_holder_answer_tv);
        return holder;
    }
    @Override
    public void bind(StoryElement element) {
        // textLoader is not declared in this class, so it comes from BaseElementHolder;
        // subTypeMeta() must be non-null for this element.
        textLoader.text(element.subTypeMeta().question()).into(questionTV);
        textLoader.text(element.subTypeMeta().answer()).into(answerTV);
    }

    @Override
    public boolean recreate() {
        return false;
    }

    @Override
    public View getView() {
        return itemView;
    }
}
