/*
 * Turns a tree of structured-content elements into an Android view hierarchy by visiting each
 * element and inflating a matching view for text, titled text, images, maps, quick replies,
 * carousels and nested linear layouts. All visit methods share one mutable container: the first
 * element creates it as the root, and layouts and carousels swap in their own view group while
 * their children are visited, then attach it to the previous container and restore that one.
 * Before each child accepts the visitor, a parent layout sets the child's four border flags, and
 * the visit methods turn those flags into corner radii and border widths. Each visit also builds
 * an accessibility description, and resource-driven ratios are reported to styleProvider whenever
 * a root is created.
 */
package com.evdedex.lp_structured_content.ui.visitor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evdedex.lp_structured_content.Booleans;
import com.evdedex.lp_structured_content.Colors;
import com.evdedex.lp_structured_content.Dimens;
import com.evdedex.lp_structured_content.Drawables;
import com.evdedex.lp_structured_content.Ids;
import com.evdedex.lp_structured_content.Integers;
import com.evdedex.lp_structured_content.Layouts;
import com.evdedex.lp_structured_content.Strings;
import com.evdedex.lp_structured_content.data.model.actions.Action;
import com.evdedex.lp_structured_content.data.model.elements.Element;
import com.evdedex.lp_structured_content.data.model.elements.basic.ImageElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.LocationElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.TextElement;
import com.evdedex.lp_structured_content.data.model.elements.basic.TextStyle;
import com.evdedex.lp_structured_content.data.model.elements.basic.TitledTextElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.LayoutElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.PaddedLayoutElement;
import com.evdedex.lp_structured_content.data.model.elements.complex.QuickRepliesElement;
import com.evdedex.lp_structured_content.logger.AppLogger;
import com.evdedex.lp_structured_content.ui.ViewBuilderContext;
import com.evdedex.lp_structured_content.ui.customlayout.RoundedCornersLayout;
import com.evdedex.lp_structured_content.ui.quickreplies.QuickRepliesControl;
import com.evdedex.lp_structured_content.ui.utils.ViewUtilsKt;
import com.evdedex.lp_structured_content.ui.viewpager.AccessibilityPageListener;
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager;
import com.evdedex.lp_structured_content.ui.viewpager.ContentPagerAdapter;
import com.evdedex.lp_structured_content.ui.viewpager.PagerListener;
import com.evdedex.lp_structured_content.ui.viewpager.PagerScrollListener;

import java.util.List;

/**
 * Builds the view hierarchy of the visited elements. The resulting root view is returned from {@link #getContainer()}.
 * <p>
 * Most elements use the {@link #addToContainer} method to add their views.
 */
public class ViewBuilderVisitor extends BaseVisitor {

    /**
     * Image loader that visitImage uses ahead of contentVisitor; it is set through setListener.
     */
    public PagerListener listener;

    /**
     * View group that new views are added to; it stays null until the first element creates it.
     * Layout and carousel visits replace it only for their own children and restore it, so once
     * visiting finishes it holds the root view.
     */
    @Nullable
    public ViewGroup container = null;

    public ViewBuilderVisitor(Context context, ViewBuilderContext viewBuilderContext, ViewBuilderListener viewBuilderListener, ViewBuilderConfig viewBuilderConfig) {
        super(context, viewBuilderContext, viewBuilderListener, viewBuilderConfig);
    }

    @Override
    public void visitTitledText(TitledTextElement element) {
        // Later lines read resources and set descriptions through container, so it must exist
        // before inflating; the inflate call uses it only to build layout params and does not
        // attach the view.
        ensureContainer();
        LayoutInflater inflater = LayoutInflater.from(context);
        final RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(Layouts.titled_text, container, false);
        TextView button = buttonLayout.findViewById(Ids.title_text);

        // Only a positive resource value fixes the line count; zero or a negative value keeps the
        // layout's own setting.
        final int textLines = context.getResources().getInteger(Integers.text_lines);
        if (textLines > 0) {
            button.setLines(textLines);
        }

        // A corner is rounded only when the two borders meeting there are both on or both off. For
        // example, top=true and right=false gives tl=0, while four false flags round all four
        // corners.
        boolean top = element.hasTopBorder;
        boolean right = element.hasRightBorder;
        boolean bottom = element.hasBottomBorder;
        boolean left = element.hasLeftBorder;

        // Top Left
        float tl = top == right ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_top)) : 0;

        // Top  right
        float tr = right == bottom ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_right)) : 0;

        // Bottom right
        float br = bottom == left ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_bottom)) : 0;

        // Bottom Left
        float bl = left == top ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_left)) : 0;

        // mutate() keeps colour and radius changes on this instance, which applyBackgroundColor
        // later casts back to GradientDrawable and recolours.
        GradientDrawable outline = new GradientDrawable();
        outline.mutate();
        outline.setShape(GradientDrawable.RECTANGLE);
        outline.setColor(ContextCompat.getColor(context, Colors.text_background));
        outline.setStroke(0, 0);
        // Horizontal padding stays 0 unless the button style is chosen, so setPadding below clears
        // the left and right padding in the other cases.
        int padding = 0;
        // GradientDrawable takes each corner radius as an x and y pair, hence every value appears
        // twice.
        outline.setCornerRadii(new float[]{tr, tr, br, br, bl, bl, tl, tl});
        buttonLayout.setBackground(outline);
        button.setText(element.getTitle());

        GradientDrawable defaultOutline = new GradientDrawable();
        int paddingTop = button.getPaddingTop();
        int paddingBottom = button.getPaddingBottom();
        // An underlined link needs both isLink() and the "text" css class; getCssClass() must be
        // non-null for these equals calls.
        if (element.isLink() && element.getCssClass().equals("text")) {
            button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            button.setBackground(defaultOutline);
        } else if (container.getResources().getBoolean(Booleans.draw_borders) || element.getCssClass().equals("button")) {
            button.setBackground(ContextCompat.getDrawable(context, Drawables.button));
            final Resources resources = context.getResources();
            final int maxCornerRadius = resources.getDimensionPixelSize(Dimens.max_corner_radius);
            // The side padding keeps the text clear of the rounded corner. For example, paddingTop
            // 8, paddingBottom 12 and a 20px maximum radius give 4 and 2, so the padding becomes
            // 4.
            padding = computeMaxCornerRadius(paddingTop, paddingBottom, maxCornerRadius);
        } else {
            button.setBackground(defaultOutline);
        }
        button.setPadding(padding, paddingTop, padding, paddingBottom);

        TextStyle style = element.getStyle();
        // Button-class elements keep the outline's default colour; the others get the style's
        // background colour or the neutral default.
        if (!element.getCssClass().equals("button")) {
            applyBackgroundColor(buttonLayout, style);
        }
        styleTextView(button, style, element.isLink());
        setupClickListener(element, buttonLayout);

        // The tooltip is read first, and the visible title is used when the tooltip is null or
        // empty.
        String accessibilityText = element.getTooltip();
        if (TextUtils.isEmpty(accessibilityText)) {
            accessibilityText = element.getTitle();
        }
        // The action type is passed as the label part of the description and the prefix is left
        // empty.
        setAccessibilityText(buttonLayout, "", element.getActionType(), accessibilityText);
        addToContainer(buttonLayout);
    }


    /**
     * Builds the text with buildContentDescription from the given view and parts, and sets the
     * result on the current container rather than on the passed view.
     */
    public final void setAccessibilityText(View buttonLayout, String s, String label, String accessibilityText) {
        String actualContentDescription = buildContentDescription(buttonLayout, s, label, accessibilityText);
        container.setContentDescription(actualContentDescription);
    }

    @Override
    public void visitQuickReplies(QuickRepliesElement quickReplies) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // A throwaway LinearLayout acts as the inflate root so the XML layout params are kept;
        // with attachToRoot false the control is never added to it.
        final QuickRepliesControl quickRepliesView = (QuickRepliesControl) inflater.inflate(Layouts.quick_replies, new LinearLayout(context), false);

        quickRepliesView.buildQuickReplies(quickReplies, 0, actionListener, callback);
        // The control becomes the root, with the carousel ratio reported, only when nothing has
        // been built yet.
        if (container == null) {
            container = quickRepliesView;
            applyResourceRatio(Dimens.carousel_ratio);
        }

        // Tells contentVisitor that the quick-replies content is ready, whether or not a container
        // already existed.
        if (contentVisitor != null) {
            contentVisitor.onPagerReady();
        }
    }


    @Override
    public void visitText(TextElement element) {

        ensureContainer();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against container so the layout params suit it, but added only later by
        // addToContainer.
        final TextView label = (TextView) inflater.inflate(Layouts.text, container, false);
        label.setText(element.getText());

        // The corner rule matches visitTitledText: a corner is rounded only when its two neighbouring
        // border flags are equal.
        boolean top = element.hasTopBorder;
        boolean right = element.hasRightBorder;
        boolean bottom = element.hasBottomBorder;
        boolean left = element.hasLeftBorder;

        // Top Left
        float tl = 0;
        if (top == right) {
            tl = adjustForPadding(element, context.getResources().getDimension(Dimens.corner_top));
        }

        // Top  right
        float tr = 0;
        if (right == bottom) {
            tr = adjustForPadding(element, context.getResources().getDimension(Dimens.corner_right));
        }

        // Bottom right
        float br = 0;
        if (bottom == left) {
            br = adjustForPadding(element, context.getResources().getDimension(Dimens.corner_bottom));
        }

        // Bottom Left
        float bl = 0;
        if (left == top) {
            bl = adjustForPadding(element, context.getResources().getDimension(Dimens.corner_left));
        }

        // The background colour comes from the same colour resource as visitTitledText, read
        // through the older Resources.getColor call.
        GradientDrawable outline = new GradientDrawable();
        outline.mutate();
        outline.setShape(GradientDrawable.RECTANGLE);
        outline.setColor(context.getResources().getColor(Colors.text_background));
        outline.setStroke(0, 0);

        outline.setCornerRadii(new float[]{tr, tr, br, br, bl, bl, tl, tl});
        label.setBackground(outline);

        // The false flag differs from styleTextView, which always passes true.
        applyTextStyle(label, element.getStyle(), false);

        // This must run before addToContainer, because it looks at the container's last child to
        // find the view that precedes the label.
        adjustTopPadding(label);

        String accessibilityText = element.getTooltip();
        if (TextUtils.isEmpty(accessibilityText)) {
            accessibilityText = element.getText();
        }
        // The localized text label is the description prefix, and no action label is added.
        setAccessibilityText(label, context.getString(Strings.text_label), "", accessibilityText);
        addToContainer(label);
    }

    /**
     * Triples the top padding of a text view that follows a button, an image or a map.
     */
    public final void adjustTopPadding(TextView label) {
        // With an empty container the index is -1, getChildAt returns null, and the padding is
        // left unchanged.
        View previousChild = container.getChildAt(container.getChildCount() - 1);
        if (previousChild != null && (previousChild instanceof Button || previousChild instanceof ImageView || previousChild instanceof MapView)) {
            label.setPadding(label.getPaddingLeft(), label.getPaddingTop() * 3, label.getPaddingRight(), label.getPaddingBottom());
        }
    }

    /**
     * The view's background must already be a GradientDrawable, such as the outline set in
     * visitTitledText. On tablets with the override flag the neutral default colour wins over any
     * style colour.
     */
    public final void applyBackgroundColor(RelativeLayout view, TextStyle style) {
        boolean isTablet = view.getResources().getBoolean(Booleans.is_tablet);
        //modify drawable
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.mutate();
        if (isTablet && view.getResources().getBoolean(Booleans.tablet_override)) {
            drawable.setColor(ContextCompat.getColor(context, Colors.background_default));
        } else {
            if (style.getBackgroundColor() != null) {
                drawable.setColor(style.getBackgroundColor());
            } else {
                //Neutral Color for Button
                drawable.setColor(ContextCompat.getColor(context, Colors.background_default));
            }
        }
    }

    /**
     * Gives a 2px margin on every side only to views inside a LayoutElement; the view's params
     * must be LinearLayout.LayoutParams, as they are after inflating against a LinearLayout root.
     */
    public final void applyMargins(Element element, View view) {
        if (element.getParent() != null && element.getParent() instanceof LayoutElement && ((LayoutElement) element.getParent()) != null) {
            ViewGroup.MarginLayoutParams margins = (LinearLayout.LayoutParams) view.getLayoutParams();
            margins.setMargins(2, 2, 2, 2);
            view.setLayoutParams(margins);
        }
    }

    /**
     * Sets the ratio (width/height) in the ratio listener;
     * the value is taken from a dimen resource
     *
     * @param id the id of the dimen ratio resource
     */
    public final void applyResourceRatio(int id) {
        // With no styleProvider nothing happens; otherwise the dimen is resolved as a float and
        // passed to onProgress.
        if (styleProvider != null) {
            final TypedValue outValue = new TypedValue();
            context.getResources().getValue(id, outValue, true);
            float f = outValue.getFloat();
            styleProvider.onProgress(f);
        }
    }

    /**
     * Returns how far a rounded corner of radius r cuts in horizontally at a distance margin from
     * the edge: r - sqrt(r² - (r - margin)²). For r=20 and margin=8 this gives 20 - sqrt(400 -
     * 144) = 4. A margin above r gives 0, and a margin of 0 gives r.
     */
    public final int computeCornerRadius(final int r, int margin) {
        int cornerRadius;
        int x = r - margin;
        if (x < 0) {
            cornerRadius = 0;
        } else {
            cornerRadius = r - (int) Math.sqrt(Math.pow(r, 2) - Math.pow(x, 2));
        }
        return cornerRadius;
    }

    /**
     * The larger of the two values is used, so text clears the corner at both the top and the
     * bottom padding.
     */
    public final int computeMaxCornerRadius(int paddingTop, int paddingBottom, int maxCornerRadius) {
        int p1 = computeCornerRadius(maxCornerRadius, paddingTop);
        int p2 = computeCornerRadius(maxCornerRadius, paddingBottom);
        return Math.max(p1, p2);
    }

    /**
     * Ensures that there is a valid {@link #container} ViewGroup for subsequent Elements to be
     * added to.
     */
    public final void ensureContainer() {
        // The root is created only once; later calls reuse the existing container, including one
        // set by a layout or carousel visit.
        if (this.container == null) {
            LinearLayout root = new LinearLayout(context);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.setLayoutParams(layoutParams);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackground(context.getResources().getDrawable(Drawables.layout_background));
            this.container = root;
            // The container ratio is reported only when this method creates the root.
            applyResourceRatio(Dimens.container_ratio);
        }
    }

    /**
     * Returns null when no element has been visited.
     */
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void visitLocation(LocationElement element) {
        ensureContainer();
        LayoutInflater inflater = LayoutInflater.from(context);
        final RoundedCornersLayout mapLayout = (RoundedCornersLayout) inflater.inflate(Layouts.map, container, false);
        final MapView mapView = mapLayout.findViewById(Ids.map);

        // Unlike the text visits, each image or map corner is rounded whenever its own flag is
        // set, without looking at the neighbouring border.
        boolean top = element.hasTopBorder;
        boolean right = element.hasRightBorder;
        boolean bottom = element.hasBottomBorder;
        boolean left = element.hasLeftBorder;

        // Top Left
        float tl = top ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_top)) : 0;

        // Top  right
        float tr = right ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_right)) : 0;

        // Bottom right
        float br = bottom ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_bottom)) : 0;

        // Bottom Left
        float bl = left ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_left)) : 0;

        // Initialize the RoundedCornersLayout with the needed properties.
        final float borderWidth = cornerRadiusFor(element);
        // The border width comes from cornerRadiusFor: the padding size, or 0 inside a layout that
        // draws its own border lines.
        int borderColor = container.getResources().getColor(Colors.border_color);
        mapLayout.setCornerRadii(bl, tl, tr, br);
        mapLayout.setRoundedSides(bottom, left, top, right);
        mapLayout.setBorderColor(borderColor);
        mapLayout.setBorderWidth(borderWidth);

        if (mapView != null) {
            // MapView needs its onCreate lifecycle call before it can render; a null bundle means
            // there is no saved state to restore.
            mapView.onCreate(null);

            // Runs before getMapAsync so configureMap can copy the map view's description once the
            // map is ready.
            setAccessibilityText(mapView, context.getString(Strings.map_label), element.getActionType(), element.getTooltip());

            mapView.getMapAsync(googleMap -> configureMap(element, mapView, googleMap));

            // Adjust map size
            AppLogger.instance.log("ViewBuilderVisitor", "onGlobalLayout: setting PreDraw listener ");
            // Sizes the map only after the first layout, when its width is known.
            mapView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewGroup.LayoutParams params = mapView.getLayoutParams();
                    AppLogger.instance.log("ViewBuilderVisitor", "onGlobalLayout: map dimensions: Height= " + mapView.getHeight() + ", Width=" + mapView.getWidth());
                    // The height is set to two thirds of the width; for example, a width of 900px
                    // gives a height of 600px.
                    params.height = mapView.getWidth() * 2 / 3;
                    AppLogger.instance.log("ViewBuilderVisitor", "onGlobalLayout: map dimensions (after change): Height= " + mapView.getHeight() + ", Width=" + mapView.getWidth());
                    mapView.setLayoutParams(params);
                    // The listener removes itself so the resize happens once, and returning true
                    // lets the current frame draw.
                    mapView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });

            // The map layout is added directly with its inflated params rather than through
            // addToContainer, and only when the layout holds a MapView.
            container.addView(mapLayout);
        }
    }

    private void onMapClicked(List<Action> actions, LocationElement element, View view) {
        dispatchActions(actions, element);
    }

    private boolean onMarkerClicked(List<Action> actions, LocationElement element,
            Marker marker) {
        dispatchActions(actions, element);
        // Returning false keeps the map's default marker handling after the actions are
        // dispatched.
        return false;
    }

    /**
     * Places a marker on the element's location, centers the camera on it and wires the element's actions.
     */
    private void configureMap(LocationElement element, MapView mapView, GoogleMap googleMap) {
        // Maps must be initialized before CameraUpdateFactory is used in moveCamera below.
        MapsInitializer.initialize(context.getApplicationContext());
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        LatLng position = new LatLng(element.getLatitude(), element.getLongitude());
        // The marker is placed at the element's coordinates, and its title comes from a string
        // resource rather than from the element.
        googleMap.addMarker(new MarkerOptions().position(position)).setTitle(mapView.getResources().getString(Strings.map_marker_title));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, container.getResources().getInteger(Integers.map_zoom)));
        List<Action> actions = element.getActions();
        // Map and marker clicks dispatch actions only when the element has an action list.
        if (actions != null) {
            mapView.setOnClickListener(v -> onMapClicked(actions, element, v));
            googleMap.setOnMarkerClickListener(marker -> onMarkerClicked(actions, element, marker));
        }
        CharSequence contentDescription = mapView.getContentDescription();
        // A null description is sent to the map as an empty string.
        googleMap.setContentDescription((contentDescription == null ? "" : contentDescription).toString());
    }


    /**
     * Scrolls the carousel to the page of the view that gains accessibility focus.
     */
    public class CarouselAccessibilityDelegate extends View.AccessibilityDelegate {
        /**
         * Number of carousel pages; it becomes the offscreen page limit so every page stays built
         * once accessibility focus moves.
         */
        public final int itemCount;
        /**
         * Set once the offscreen limit has been raised, so that the limit is applied only once.
         */
        public boolean hasScrolled = false;
        public final int screenWidth;

        public CarouselAccessibilityDelegate(int itemCount) {
            super();
            this.itemCount = itemCount;
            // Uses the whole display width rather than the pager's own width.
            screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            // Only accessibility-focus events from a CustomViewPager host cause scrolling; every
            // event is still passed on to the super implementation.
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && host instanceof CustomViewPager) {
                CustomViewPager innerPager = (CustomViewPager) host;
                int pagerWidth = innerPager.getWidth();
                int childLeft = child.getLeft();

                // A child at left 0 scrolls to 0. Otherwise the offset is reduced by the space
                // outside the pager; for example, screen 1080, pager 900 and child left 1800 give
                // scrollX 1620.
                int scrollX = childLeft - ((childLeft > 0) ? (screenWidth - pagerWidth) : 0);

                innerPager.scrollTo(scrollX, 0);
                if (!hasScrolled) {
                    innerPager.setOffscreenPageLimit(itemCount);
                    hasScrolled = true;
                }
            }
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
    }

    @Override
    public void visitPaddedLayout(PaddedLayoutElement element) {
        int padding = element.getPadding();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // A null inflate root means the carousel's XML layout params are not applied.
        final RelativeLayout layout = (RelativeLayout) inflater.inflate(Layouts.carousel, null, false);
        CustomViewPager viewPager = layout.findViewById(Ids.pager);
        // With clipping off, neighbouring pages stay visible in the pager's padding area.
        viewPager.setClipToPadding(false);
        // The element's padding is in dp and becomes the page gap in pixels.
        viewPager.setPageMargin(dpToPx(viewPager.getContext(), padding));
        // A null element list counts as zero pages for the accessibility delegate.
        int totalItemsCount = element.getElements() != null ? element.getElements().size() : 0;
        viewPager.setAccessibilityDelegate(new CarouselAccessibilityDelegate(totalItemsCount));
        // The scroll listener reports page changes to contentVisitor.
        viewPager.addOnPageChangeListener(new PagerScrollListener(contentVisitor));

        if (ViewUtilsKt.shouldShowNavigationButtons(context)) {
            setupPagerArrows(viewPager, layout);
        }
        viewPager.setActivated(true);


        // The carousel layout becomes the container while the adapter is set up, and the previous
        // container is kept for the restore below.
        final ViewGroup oldContainer = container;
        container = layout;

        // With no earlier container the carousel itself is the root, and the carousel ratio is
        // reported.
        if (oldContainer == null) {
            applyResourceRatio(Dimens.carousel_ratio);
            container = layout;
        }


        AppLogger.instance.log("ViewBuilderVisitor", "Creating CustomViewPagerAdapter in carousel. Total elements: " + element.getElements().size());

        // The adapter gets contentVisitor and actionListener and builds page views from the child
        // elements.
        ContentPagerAdapter adapter = new ContentPagerAdapter(context, element.getElements(), contentVisitor, actionListener);

        viewPager.setAdapter(adapter);

        // Inside an existing container the carousel is attached as one child, and that container
        // becomes current again.
        if (oldContainer != null) {
            oldContainer.addView(container);
            container = oldContainer;
        }
    }

    /**
     * Set arrows for the pager layout and a pageNumberTextView that show that there are other elements that can be viewed.
     *
     * @param innerPager  the actual pager which should respond to the arrows
     * @param layoutFrame layout frame which holds the pageNumber TextView and arrows
     */
    public final void setupPagerArrows(final CustomViewPager innerPager, RelativeLayout layoutFrame) {
        // The layout must contain page number, previous and next views with these ids;
        // AccessibilityPageListener gets the page-number view.
        final View pageNumberTextView = layoutFrame.findViewById(Ids.page_number);
        final ImageView previousArrow = layoutFrame.findViewById(Ids.previous_arrow);
        previousArrow.setVisibility(View.VISIBLE);
        previousArrow.setOnClickListener(v -> onPreviousClicked(innerPager, v));
        final ImageView nextArrow = layoutFrame.findViewById(Ids.next_arrow);
        nextArrow.setVisibility(View.VISIBLE);
        nextArrow.setOnClickListener(v -> onNextClicked(innerPager, v));
        innerPager.addOnPageChangeListener(new AccessibilityPageListener(innerPager, pageNumberTextView));
        // When the frame gains focus, focus moves on to the previous arrow.
        layoutFrame.setOnFocusChangeListener((v, hasFocus) -> onPagerFocusChanged(previousArrow, v, hasFocus));
    }

    /**
     * Going back from the first page wraps to the last; for example, on page 0 of 4 it moves to
     * page 3. With no adapter nothing happens.
     */
    public static void onPreviousClicked(CustomViewPager innerPager, View v) {
        //Pager clicked, scroll to the previous image
        final PagerAdapter adapter = innerPager.getAdapter();
        if (adapter == null) {
            return;
        }
        final int lastPage = adapter.getCount() - 1;
        final int pageNumber = innerPager.getCurrentItem();
        if (pageNumber > 0) {
            innerPager.setCurrentItem(pageNumber - 1, true);
        } else {
            innerPager.setCurrentItem(lastPage, true);
        }
    }

    /**
     * Going forward from the last page wraps to the first; for example, on page 3 of 4 it moves to
     * page 0.
     */
    public static void onNextClicked(CustomViewPager innerPager, View v) {
        //Pager clicked, scroll to next
        final PagerAdapter adapter = innerPager.getAdapter();
        if (adapter == null) {
            return;
        }
        final int lastPage = adapter.getCount() - 1;
        final int pageNumber = innerPager.getCurrentItem();
        if (pageNumber < lastPage) {
            innerPager.setCurrentItem(pageNumber + 1, true);
        } else {
            innerPager.setCurrentItem(0, true);
        }
    }

    public static void onPagerFocusChanged(ImageView previousArrow, View v, boolean hasFocus) {
        if (hasFocus) {
            //Focus on previous arrow
            v.clearFocus();
            previousArrow.requestFocus();
        }
    }

    @Override
    public void visitImage(ImageElement element) {
        ensureContainer();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final RoundedCornersLayout imageLayout = (RoundedCornersLayout) inflater.inflate(Layouts.image, container, false);
        final ImageView image = imageLayout.findViewById(Ids.image);

        // Corner and border handling mirrors visitLocation.
        boolean top = element.hasTopBorder;
        boolean right = element.hasRightBorder;
        boolean bottom = element.hasBottomBorder;
        boolean left = element.hasLeftBorder;

        // Top Left
        float tl = top ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_top)) : 0;

        // Top  right
        float tr = right ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_right)) : 0;

        // Bottom right
        float br = bottom ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_bottom)) : 0;

        // Bottom Left
        float bl = left ? adjustForPadding(element, context.getResources().getDimension(Dimens.corner_left)) : 0;

        // Initialize the RoundedCornersLayout with the needed properties.
        final float borderWidth = cornerRadiusFor(element);
        int borderColor = container.getResources().getColor(Colors.border_color);
        imageLayout.setCornerRadii(bl, tl, tr, br);
        imageLayout.setRoundedSides(bottom, left, top, right);
        imageLayout.setBorderColor(borderColor);
        imageLayout.setBorderWidth(borderWidth);

        // Images load through the pager listener when one is set, otherwise through
        // contentVisitor; with neither set nothing is loaded.
        if (listener != null) {
            listener.loadImage(image, element.getUrl());
        } else if (contentVisitor != null) {
            contentVisitor.loadImage(image, element.getUrl());
        }

        setupClickListener(element, imageLayout);

        String accessibilityLabel = element.getTooltip();
        String actionText = getActionText(element, context.getResources());
        // With no tooltip and no action text, both the image and its frame are hidden from
        // accessibility services.
        if (TextUtils.isEmpty(accessibilityLabel) && TextUtils.isEmpty(actionText)) {
            //hide Image from TalkBack
            ViewCompat.setImportantForAccessibility(image, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ViewCompat.setImportantForAccessibility(imageLayout, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            //show image to TB
            image.setFocusable(true);
            ViewCompat.setImportantForAccessibility(image, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // A focusable image described with the image prefix, the action text and the tooltip.
            setAccessibilityText(image, context.getString(Strings.image_description), actionText, element.getTooltip());
        }
        addToContainer(imageLayout);
    }

    @Nullable
    public final String getActionText(@NonNull ImageElement element, @NonNull final Resources res) {
        List<Action> actions = element.getActions();
        String label = "";
        if (actions != null && !actions.isEmpty()) {
            label = actions.get(0).getLabel();
            if (TextUtils.isEmpty(label)) {
                label = res.getString(Strings.action_default);
            }
        }
        return label;
    }

    @Override
    public void visitLayout(LayoutElement layoutElement) {
        AppLogger.instance.log("ViewBuilderVisitor", "Visited LayoutElement element");
        String border = layoutElement.getBorder();
        // The orientation picks between the vertical and horizontal layout resources.
        int layoutType = layoutElement.isVertical() ? Layouts.vertical_layout : Layouts.horizontal_layout;

        final LayoutInflater inflater = LayoutInflater.from(context);
        // A throwaway LinearLayout root gives the inflated layout LinearLayout params, which
        // applyMargins relies on.
        LinearLayout verticalLayout = (LinearLayout) inflater.inflate(layoutType, new LinearLayout(context), false);
        final ViewGroup oldParent;

        // At top level any border value except "borderLess" draws a border, apart from a vertical
        // "dropShadow" layout. Nested layouts draw only an explicit "dropShadow" or "border".
        if (container == null) {
            oldParent = null; //top level layout
            if (layoutElement.isVertical() && border.equals("dropShadow")) {
                verticalLayout.setBackground(context.getResources().getDrawable(Drawables.drop_shadow));
            } else if (!border.equals("borderLess")) {

                applyLayoutBorder(layoutElement, verticalLayout);
            }

            container = verticalLayout;
            applyResourceRatio(Dimens.container_ratio);
        } else { // Not a top-level layout
            // The outer container is saved so children are added to this layout and it can be
            // restored afterwards.
            oldParent = container;
            container = verticalLayout;
            if (border.equals("dropShadow")) {
                verticalLayout.setBackground(context.getResources().getDrawable(Drawables.drop_shadow));

            } else if (border.equals("border")) {
                applyLayoutBorder(layoutElement, verticalLayout);
            }
        }

        //add the elements, this will change the inner container, and might change the outer one
        for (int i = 0; i < layoutElement.getElements().size(); i++) {
            final Element element = layoutElement.getElements().get(i);
            // Group border flags apply only to border-line layouts that are neither "borderLess"
            // nor "dropShadow"; otherwise every child gets four false flags.
            if (!border.equals("borderLess") && !border.equals("dropShadow") && layoutElement.isBorderLine()) {
                applyGroupBorders(layoutElement, element, i, layoutElement.getElements().size());

            } else {
                // Corners are handled by the extreme child views.
                element.setBorders(false, false, false, false);
            }
            AppLogger.instance.log("ViewBuilderVisitor", "ViewBuilderVisitorAccepting element. i = " + i + "Element type: " + element.getType());
            // Children are added to this layout's container; nested layouts and carousels restore
            // it before returning.
            element.accept(this);
        }

        if (layoutElement.isVertical()) {
            //set divider in between items
            for (int i = 0; i < container.getChildCount(); i++) {
                if (!border.equals("borderLess")) {
                    // insertDivider returns the divider's index when it adds one, so the loop
                    // skips over the new divider.
                    i = insertDivider(inflater, i, false);
                }
            }

        } else {
            //If the layout is Horizontal, weight the items and set dividers between them

            for (int i = 0, k = 0; i < container.getChildCount(); i++, k++) {
                // i walks view positions, including inserted dividers, while k counts only element
                // children, so k indexes the percentage list.
                View nextChildView = container.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nextChildView.getLayoutParams();
                // Each weight is (100 - percentage) / 100; for example, 30 gives 0.7. Children
                // beyond the list, or all children when the list is empty, get weight 1.
                if (layoutElement.getPercentages().size() > 0 && k < layoutElement.getPercentages().size()) {
                    params.weight = (100 - layoutElement.getPercentages().get(k)) / 100f;
                } else {
                    params.weight = 1;
                }
                nextChildView.setLayoutParams(params);
                // && binds tighter than ||: dividers go in when the border is empty but border
                // lines are on, or when the border is set to anything other than "borderLess".
                if (border.isEmpty() && layoutElement.isBorderLine() || !border.isEmpty() && !border.equals("borderLess")) {
                    i = insertDivider(inflater, i, true);
                }
            }
        }


        // A nested layout is attached only after its children and dividers are in place.
        if (oldParent != null) {
            // A nested layout is an element of its parent layout.
            oldParent.addView(container);
            container = oldParent;
        }
        // accessibilityText is set on whichever container is current after the restore, which is
        // the outer one for nested layouts.
        container.setContentDescription(accessibilityText.toString());
    }

    /**
     * This listener takes precedence over contentVisitor for image loading.
     */
    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    /**
     * Both branches apply the text style. Only with draw_borders on and a non-link does it also
     * stroke the background, which must then be a GradientDrawable.
     */
    public final void styleTextView(TextView textView, TextStyle textStyle, boolean isLink) {
        boolean isTablet = textView.getResources().getBoolean(Booleans.is_tablet);

        // draw_borders is read from the container's resources, so a container must exist.
        if (container.getResources().getBoolean(Booleans.draw_borders)) {
            applyTextStyle(textView, textStyle, true);

            if (!isLink) {
                //convert dp size to int
                int borderWidth = (int) context.getResources().getDimension(Dimens.border_width);

                //modify drawable
                GradientDrawable drawable = (GradientDrawable) textView.getBackground();
                // mutate() keeps the stroke change from reaching other users of the same drawable
                // state.
                drawable.mutate();
                if (isTablet && textView.getResources().getBoolean(Booleans.tablet_override)) {
                    drawable.setStroke(borderWidth, ContextCompat.getColor(context, Colors.stroke_default));
                } else {
                    // The stroke colour falls back from border colour to text colour to the
                    // default stroke colour; a tablet override always uses the default.
                    if (textStyle.getBorderColor() != null) {
                        drawable.setStroke(borderWidth, textStyle.getBorderColor());
                    } else if (textStyle.getColor() != null) {
                        drawable.setStroke(borderWidth, textStyle.getColor());
                    } else {
                        drawable.setStroke(borderWidth, ContextCompat.getColor(context, Colors.stroke_default));
                    }
                }
                // A style radius replaces every per-corner radius with one value.
                if (textStyle.getBorderRadius() != null) {
                    drawable.setCornerRadius(textStyle.getBorderRadius());
                }
            }
        } else {
            applyTextStyle(textView, textStyle, true);
        }
    }

    /**
     * Sets the shared background, padding on all sides and, inside a parent layout, margins.
     */
    public final void applyLayoutBorder(LayoutElement element, ViewGroup layout) {
        layout.setBackground(context.getResources().getDrawable(Drawables.layout_background));
        applyPadding(layout);
        applyMargins(element, layout);
    }

    /**
     * Chooses border flags for a child from its position. A horizontal row inside a bordered or
     * vertical border-line parent uses the row's own position and the parent's orientation
     * instead, so the whole row is treated as one item of the parent.
     */
    public final void applyGroupBorders(LayoutElement currentParentLayout, Element element, int i, int size) {

        int index = i;
        boolean isVertical = currentParentLayout.isVertical();
        int length = size;

        if (currentParentLayout.getParent() != null && currentParentLayout.getParent() instanceof LayoutElement) {

            LayoutElement parentLayoutElement = (LayoutElement) currentParentLayout.getParent();

            boolean isBorderLayout = parentLayoutElement.isBorderLine() && parentLayoutElement.isVertical() && !parentLayoutElement.getBorder().equalsIgnoreCase("borderLess");


            // For example, a row at index 2 of 3 in a vertical parent gives every element in the
            // row the flags for the last item of a vertical list.
            if (!currentParentLayout.isVertical() && (parentLayoutElement.getBorder().equalsIgnoreCase("border") || isBorderLayout)) {
                List<Element> children = parentLayoutElement.getElements();
                index = children.indexOf(currentParentLayout);
                length = children.size();
                isVertical = ((LayoutElement) currentParentLayout.getParent()).isVertical();
            }
        }

        // A lone item gets all four flags set.
        if (length == 1) {
            //if there is only one child in LayoutElement
            element.setBorders(true, true, true, true);
        } else {
            applyBorders(index, isVertical, length, element);
        }
    }

    /**
     * The first, last and middle positions get different flag sets for each orientation; for
     * example, index 0 in a vertical list gets (false, true, true, true).
     */
    public final void applyBorders(int index, boolean isVertical, int length, Element element) {
        if (index == 0) {
            if (isVertical) {
                element.setBorders(false, true, true, true);
            } else {
                element.setBorders(true, true, true, false);
            }
        } else if (index == length - 1) {
            if (isVertical) {
                element.setBorders(true, true, false, true);
            } else {
                element.setBorders(true, false, true, true);
            }
        } else {
            if (isVertical) {
                element.setBorders(false, true, false, true);
            } else {
                element.setBorders(true, false, true, false);
            }
        }
    }

    /**
     * Apply the padding in the correct logical space so get a nicely sized view.
     *
     * @param view the {@link View} to add padding to
     */
    public final void applyPadding(ViewGroup view) {
        // The padding dimen is read in pixels and truncated to int.
        int padding = (int) context.getResources().getDimension(Dimens.padding);
        view.setPadding(padding, padding, padding, padding);
    }


    /**
     * Performs any necessary adjustments of the already computed value to be compatible with border radius arguments.
     *
     * @param value the number to be adjusted
     * @return adjusted value. If the element has a parent, the value is reduced by the padding
     */
    public final float adjustForPadding(Element element, float value) {
        // Only elements with a parent lose the padding; for example, a 12px corner with 4px
        // padding becomes 8px, and a padding larger than the corner gives a negative value.
        return element.getParent() != null ? value - context.getResources().getDimension(Dimens.padding) : value;
    }

    /**
     * Returns the padding dimen, or 0 when the parent LayoutElement draws its own border lines;
     * image and map visits use it as the border width.
     */
    public final float cornerRadiusFor(Element view) {
        float borderWidth = container.getResources().getDimension(Dimens.padding);
        if (view.getParent() instanceof LayoutElement && ((LayoutElement) view.getParent()).isBorderLine()) {
            borderWidth = 0;
        }
        return borderWidth;
    }

    /**
     * Adds a divider field to the container. Should be called after the view has already been added.
     *
     * @param index          position of the view that has just been added.
     * @param isHorizontalDivider whether the divider separates views of a horizontal layout.
     * @return new position on <code>container</code> after the divider has been added. Returns same position if no new divider was added.
     */
    public final int insertDivider(LayoutInflater inflater, int index, boolean isHorizontalDivider) {
        // A horizontal layout uses the vertical divider resource, and a vertical layout uses the
        // plain divider.
        int layoutId = isHorizontalDivider ? Layouts.vertical_divider : Layouts.divider;
        // Records whether the current view is text, which decides if a following TextView gets a
        // divider.
        boolean isText = container.getChildAt(index) instanceof TextView;
        View nextView = container.getChildAt(index + 1);

        // No divider is added when there is no next view. One is added when the next view is a
        // Button, MapView, ImageView, LinearLayout, a TextView in a horizontal layout, or a
        // TextView after non-text.
        if (nextView == null || nextView.getId() != Ids.divider && !(nextView instanceof Button) && !(nextView instanceof MapView) && !(nextView instanceof ImageView) && !(nextView instanceof LinearLayout) && !(nextView instanceof TextView && isHorizontalDivider) && !(!isText && nextView instanceof TextView)) {
            return index;
        } else {
            int newIndex = index + 1;
            View divider;
            // The divider takes the border colour and is inserted directly after the current view.
            divider = inflater.inflate(layoutId, container, false);
            divider.setBackgroundColor(divider.getResources().getColor(Colors.border_color));
            container.addView(divider, newIndex);
            return newIndex;
        }
    }

    /**
     * LinearLayout containers get weight 1 with full width, plus wrapped height when vertical or
     * full height when horizontal. Other containers, such as a carousel frame, use the view's
     * default params.
     */
    public final void addToContainer(View layout) {
        if (container instanceof LinearLayout) {
            LinearLayout.LayoutParams params;
            if (((LinearLayout) container).getOrientation() == LinearLayout.VERTICAL) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.weight = 1;
            container.addView(layout, params);
        } else {
            container.addView(layout);
        }
    }
}
