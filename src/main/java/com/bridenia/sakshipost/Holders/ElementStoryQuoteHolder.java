/*
 * Renders quote elements in one of two layouts. A plain quote shows the background image and a
 * single text view, where the HTML-stripped content and the attribution are joined into one
 * spannable whose second line is right-aligned and italic. A block quote hides the background and
 * fills a separate content and attribution pair through textLoader. A virtual quote, or any other
 * type, only has its bottom margin and item visibility reset, so its child views keep whatever the
 * previous bind left.
 */
package com.bridenia.sakshipost.Holders;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

public class ElementStoryQuoteHolder extends BaseElementHolder{
    ImageView imageBg;
    TextView quoteTextContent;
    TextView blockQuoteTextContent;
    TextView blockQuoteAttributionTextContent;
    LinearLayout blockQuoteLayout;
    public ElementStoryQuoteHolder(View itemView) {
        super(itemView);
    }

    public static ElementStoryQuoteHolder create(ViewGroup root) {
        View itemView = ViewUtils.inflate(R.layout.story_quote_element_holder, root);
        final ElementStoryQuoteHolder holder = new ElementStoryQuoteHolder(itemView);
        holder.imageBg = (ImageView)itemView.findViewById(R.id.quote_holder_image_quote_bg);
        holder.blockQuoteTextContent = (TextView)itemView.findViewById(R.id.block_quote_holder_text_content);
        holder.quoteTextContent = (TextView)itemView.findViewById(R.id.quote_holder_text_content);
        holder.blockQuoteLayout = (LinearLayout)itemView.findViewById(R.id.block_quote_holder_layout);
        holder.blockQuoteAttributionTextContent = (TextView)itemView.findViewById(R.id.block_quote_holder_attribute_text);
        return holder;
    }

    @Override
    public void bind(final StoryElement element) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)quoteTextContent.getLayoutParams();

        // Converts 2dp to pixels with the screen density; at density 3.0 this gives 6px, set as
        // the quote text's bottom margin.
        int leading = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, quoteTextContent.getContext().getResources().getDisplayMetrics()));
        params.bottomMargin = leading;
        quoteTextContent.setLayoutParams(params);
        // Shown again on each bind, in case this recycled view was hidden before.
        itemView.setVisibility(View.VISIBLE);
        // Virtual quotes are excluded even if they also report a quote or block quote type.
        if (!element.isTypeVirtualQuote() && (element.isTypeQuote() || element.isTypeBlockQuote())) {
            if (element.isTypeQuote()) {
                imageBg.setVisibility(View.VISIBLE);
                blockQuoteLayout.setVisibility(View.GONE);
                quoteTextContent.setVisibility(View.VISIBLE);
                String content = element.subTypeMeta().content();
                // Cleared first, so empty content shows no earlier quote.
                quoteTextContent.setText(null);
                if(!TextUtils.isEmpty(content)) {
                    // fromHtml drops the markup, and trim removes edge whitespace and newlines, so
                    // the separator added below stays the only line break.
                    content = Html.fromHtml(content).toString().trim();
                    // Defaults to one space so a second line always exists; because of that, the
                    // span block below always runs.
                    String attribute = " ";
                    if (!TextUtils.isEmpty(element.subTypeMeta().attribution())) {
                        String attributionStr  = Html.fromHtml(element.subTypeMeta().attribution()).toString().trim();
                        attribute = attributionStr + " ";
                    }
                    // For example, content "Hi" and attribution "Ann" give "Hi\nAnn ", 7 chars,
                    // and the spans cover indices 3 to 7.
                    String quoteStr = content + "\n" + attribute;

                    SpannableString spannable = new SpannableString(quoteStr);

                    // Right-align and italicize the attribution line
                    if(!TextUtils.isEmpty(attribute)) {
                        // AlignmentSpan acts on the paragraph, so it covers only the line after
                        // the newline; ALIGN_OPPOSITE means right-aligned in left-to-right text.
                        spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), content.length() + 1, content.length() + 1 + attribute.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StyleSpan(Typeface.ITALIC), content.length() + 1, content.length() + 1 + attribute.length(), 0);
                        quoteTextContent.setText(spannable, TextView.BufferType.SPANNABLE);
                    }
                }
            } else {
                imageBg.setVisibility(View.GONE);
                blockQuoteLayout.setVisibility(View.VISIBLE);
                quoteTextContent.setVisibility(View.GONE);
                // Unlike the plain quote path, this passes the raw content and attribution to
                // textLoader with no fromHtml step here.
                textLoader.text(element.subTypeMeta().content()).into(blockQuoteTextContent);
                textLoader.text(element.subTypeMeta().attribution()).into(blockQuoteAttributionTextContent);
            }
        }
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
