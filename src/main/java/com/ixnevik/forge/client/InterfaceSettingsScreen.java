/*
 * Edits the sort-button group's size and relative position for two layouts (chests and the player
 * inventory), plus a display language, and shows the result in a scaled live preview. All edits go
 * into draft arrays indexed 0 for chests and 1 for inventory, and reach ClientPreferences only
 * when Save is pressed. Each frame, updateViewport works out a scene rectangle in screen
 * coordinates that encloses the container and the button group, and mapX/mapY shrink that scene
 * into the preview box. Dragging the group runs this mapping in reverse to get fractions of the
 * free screen space. The parent screen chooses the starting tab, supplies the real container
 * geometry and is reopened on close.
 */
package com.ixnevik.forge.client;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.ChestMenu;

final class InterfaceSettingsScreen extends Screen {
    /**
     * Cycle order for the language button, matched by index with the names array in languageLabel.
     */
    private static final String[] LANG = {"auto", "en_us", "es_es", "pt_br", "zh_cn", "ru_ru"};
    private static final ResourceLocation CHEST_PREVIEW =
            ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");
    private static final ResourceLocation INVENTORY_PREVIEW =
            ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png");
    private final Screen parent;
    private ClientPreferences.Layout tab;
    /**
     * Draft values indexed by idx(); px and py are fractions of the free width and height, and a
     * negative value selects the default placement.
     */
    private double[] scale = new double[2];
    private double[] px = new double[2];
    private double[] py = new double[2];
    private String language;
    /**
     * Set from a left click on the group until the left button is released; it freezes the
     * viewport and makes rawGroupBounds skip SortButtons.calculateBounds.
     */
    private boolean dragging;

    /**
     * Together with viewportLayout this caches the viewport, so it is recomputed only when the tab
     * changes or init runs again.
     */
    private boolean viewportInitialized;
    private ClientPreferences.Layout viewportLayout;
    /**
     * Offset of the cursor from the group's top-left corner at grab time, so the group does not
     * jump to the cursor while dragging.
     */
    private double dragGrabX;
    private double dragGrabY;

    private int left;
    private int top;
    private int pw;
    private int ph;
    private int previewX;
    private int previewY;
    private int previewW;
    private int previewH;
    private int viewX;
    private int viewY;
    private int viewW;
    private int viewH;
    private int sceneX;
    private int sceneY;
    private int sceneW;
    private int sceneH;
    /**
     * Preview pixels per screen pixel; updateViewport caps it at 1, so the preview only ever
     * shrinks.
     */
    private double viewScale;

    InterfaceSettingsScreen(Screen parent) {
        super(Component.translatable("gui.ixnevik.settings.title"));
        this.parent = parent;
        // Preferences are loaded before readDraft so the draft starts from the stored values.
        ClientPreferences.load();
        // A chest-style parent opens the chests tab, and any other parent opens the inventory tab.
        this.tab = parent instanceof ContainerScreen ? ClientPreferences.Layout.CHESTS : ClientPreferences.Layout.INVENTORY;
        readDraft();
    }

    private int idx() { return tab == ClientPreferences.Layout.CHESTS ? 0 : 1; }

    private Component tr(String key, Object... args) { return ClientTranslations.component(key, language, args); }

    private void readDraft() {
        for (ClientPreferences.Layout l : ClientPreferences.Layout.values()) {
            int i = l == ClientPreferences.Layout.CHESTS ? 0 : 1;
            scale[i] = ClientPreferences.scale(l);
            ClientPreferences.Position p = ClientPreferences.position(l);
            px[i] = p.x();
            py[i] = p.y();
        }
        language = ClientPreferences.language();
    }

    @Override
    protected void init() {
        viewportInitialized = false;
        // The panel is at most 430 by 390 and keeps a 6 pixel margin on each side of smaller
        // windows.
        pw = Math.min(430, width - 12);
        ph = Math.min(390, height - 12);
        left = (width - pw) / 2;
        top = (height - ph) / 2;
        int pad = 8;
        int half = (pw - pad * 3) / 2;
        int ty = top + 24;
        addRenderableWidget(Button.builder(tr("settings.tab.chests"), b -> {
            tab = ClientPreferences.Layout.CHESTS;
            rebuildWidgets();
        }).bounds(left + pad, ty, half, 18).build());
        addRenderableWidget(Button.builder(tr("settings.tab.inventory"), b -> {
            tab = ClientPreferences.Layout.INVENTORY;
            rebuildWidgets();
        }).bounds(left + pad * 2 + half, ty, half, 18).build());

        previewX = left + pad;
        previewY = top + 48;
        previewW = pw - pad * 2;

        // The preview takes what is left after the title, tabs and controls, but never less than
        // 82; for example, ph 390 gives 280.
        previewH = Math.max(82, ph - 110);

        int controlY = previewY + previewH + 7;
        int inner = pw - pad * 2;
        // Slider maps 0..1 onto a scale of 0.75..2.0
        addRenderableWidget(new AbstractSliderButton(left + pad, controlY, inner, 16,
                tr("settings.size", (int) Math.round(scale[idx()] * 100)), (scale[idx()] - 0.75) / 1.25) {
            @Override protected void updateMessage() {
                setMessage(tr("settings.size", (int) Math.round(scale[idx()] * 100)));
            }
            // Inverse of the initial slider value; for example, value 0.2 gives 0.75 + 0.25 = 1.0,
            // which is 100 percent.
            @Override protected void applyValue() {
                scale[idx()] = 0.75 + value * 1.25;
            }
        });

        int buttonY = controlY + 19;
        int gap = 3;
        int bw = (inner - gap * 2) / 3;
        addRenderableWidget(Button.builder(languageLabel(), b -> {
            // An unknown language gives indexOf -1, so the next choice is index 0 ("auto");
            // "ru_ru" at 5 wraps to (5 + 1 + 6) % 6 = 0.
            int at = Arrays.asList(LANG).indexOf(language);
            language = LANG[(at + 1 + LANG.length) % LANG.length];
            // Rebuilding recreates every widget label through tr in the newly chosen language.
            rebuildWidgets();
        }).bounds(left + pad, buttonY, bw, 18).build());
        addRenderableWidget(Button.builder(tr("settings.reset"), b -> {
            // Reset affects only the current tab; -1 returns both coordinates to the default
            // placement.
            scale[idx()] = 1.0;
            px[idx()] = py[idx()] = -1.0;
            rebuildWidgets();
        }).bounds(left + pad + bw + gap, buttonY, bw, 18).build());
        addRenderableWidget(Button.builder(tr("settings.save"), b -> saveAndClose()).bounds(left + pad + 2 * (bw + gap), buttonY, bw, 18).build());
    }

    private Component languageLabel() {
        int at = Arrays.asList(LANG).indexOf(language);
        String[] names = {"auto", "english", "spanish", "portuguese", "chinese", "russian"};
        // A language that is not in LANG falls back to the "auto" name.
        return tr("settings.language.choice", tr("settings.language." + names[Math.max(0, at)]).getString());
    }

    @Override
    public Component getTitle() {
        return tr("settings.title");
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        // The panel is drawn as background so the widgets render on top; it passes 0,0 as the
        // mouse position to the inventory preview.
        panel(g, 0, 0);
    }

    private void panel(GuiGraphics g, int mx, int my) {
        g.fill(left, top, left + pw, top + ph, 0xff37332c);
        g.fill(left, top, left + pw, top + 1, 0xffd0c5af);
        g.fill(left, top, left + 1, top + ph, 0xffd0c5af);
        g.fill(left + pw - 1, top + 1, left + pw, top + ph, 0xff171512);
        g.fill(left + 1, top + ph - 1, left + pw - 1, top + ph, 0xff171512);
        g.drawCenteredString(font, getTitle(), width / 2, top + 7, 0xffffffff);
        g.fill(previewX, previewY, previewX + previewW, previewY + previewH, 0xff28241e);
        g.fill(previewX + 1, previewY + 1, previewX + previewW - 1, previewY + previewH - 1, 0xff4b453a);
        g.drawString(font, tr(tab == ClientPreferences.Layout.CHESTS ? "settings.preview.chests" : "settings.preview.inventory"),
                previewX + 5, previewY + 4, 0xffe5d9c3);
        // Must run before drawing, because the drawing methods read viewX, sceneX and viewScale.
        updateViewport();
        if (tab == ClientPreferences.Layout.CHESTS) drawChest(g); else drawInventory(g, mx, my);
        drawGroup(g);
        g.drawString(font, tr("settings.drag_hint"), left + 8, top + ph - 15, 0xffe5d9c3);
    }

    // Fits the interface and the button group into the preview area; frozen while dragging.
    private void updateViewport() {
        // Since && binds tighter than ||, this returns early either while dragging or when the
        // cached viewport already belongs to this tab.
        if (dragging || viewportInitialized && viewportLayout == tab) return;

        int[] gui = rawInterfaceBounds();
        int[] group = rawGroupBounds();
        int margin = 8;
        int minX = Math.min(gui[0], group[0]) - margin;
        int minY = Math.min(gui[1], group[1]) - margin;
        int maxX = Math.max(gui[0] + gui[2], group[0] + group[2]) + margin;
        int maxY = Math.max(gui[1] + gui[3], group[1] + group[3]) + margin;

        // The vertical range is widened to fit the tallest possible group (scale 2.0 gives size 40
        // and gap 4), centred on the interface, so moving the slider never pushes the group out of
        // view; six chest buttons need 6*40 + 5*4 = 260.
        int n = tab == ClientPreferences.Layout.CHESTS ? 6 : 4;
        int maxSize = 40;
        int maxGap = 4;
        int maxGroupHeight = n * maxSize + (n - 1) * maxGap;
        minY = Math.min(minY, gui[7] + gui[8] / 2 - maxGroupHeight / 2 - margin);
        maxY = Math.max(maxY, gui[7] + gui[8] / 2 + maxGroupHeight / 2 + margin);

        // The top 18 pixels of the preview hold its caption.
        double usableH = Math.max(1.0, previewH - 18.0);
        double neededW = Math.max(1, maxX - minX);
        double neededH = Math.max(1, maxY - minY);
        // The tighter axis sets the scale; for example, previewW 414 and a needed width of 500
        // give 406 / 500 = 0.812.
        viewScale = Math.min(1.0, Math.min((previewW - 8.0) / neededW, usableH / neededH));
        // The scene is widened to fill the whole preview at that scale, so the looser axis gains
        // space split evenly around the content.
        sceneW = (int) Math.ceil(Math.max(neededW, (previewW - 8.0) / viewScale));
        sceneH = (int) Math.ceil(Math.max(neededH, usableH / viewScale));
        double centerX = (minX + maxX) / 2.0;
        double centerY = (minY + maxY) / 2.0;
        sceneX = (int) Math.round(centerX - sceneW / 2.0);
        sceneY = (int) Math.round(centerY - sceneH / 2.0);
        viewW = (int) Math.round(sceneW * viewScale);
        viewH = (int) Math.round(sceneH * viewScale);
        viewX = previewX + (previewW - viewW) / 2;
        viewY = previewY + 18 + (int) Math.round((usableH - viewH) / 2.0);

        viewportInitialized = true;
        viewportLayout = tab;
    }

    /**
     * Converts screen coordinates into preview coordinates using the scene origin and viewScale.
     */
    private int mapX(int x) { return viewX + (int) Math.round((x - sceneX) * viewScale); }
    private int mapY(int y) { return viewY + (int) Math.round((y - sceneY) * viewScale); }

    // {x, y, width, height, unused, rows, x, y, height} in screen coordinates
    private int[] rawInterfaceBounds() {
        boolean chest = tab == ClientPreferences.Layout.CHESTS;
        int guiX = (width - 176) / 2;
        int guiY = (height - (chest ? 222 : 166)) / 2;
        int guiH = chest ? 222 : 166;
        int rows = 6;
        if (chest && parent instanceof ContainerScreen screen) {
            ChestMenu menu = screen.getMenu();
            // Rows come from the container size in nines, at least one; for example, 27 slots give
            // 3 rows and a height of 54 + 113 = 167.
            rows = Math.max(1, menu.getContainer().getContainerSize() / 9);
            guiH = rows * 18 + 113;
            guiY = (height - guiH) / 2;
            // The parent's real position is used only when its width matches the 176 wide texture.
            if (screen.getXSize() == 176) { guiX = screen.getGuiLeft(); guiY = screen.getGuiTop(); }
        }
        if (!chest && parent instanceof InventoryScreen screen) {
            guiX = SortButtons.guiLeftForLayout(screen, width);
            guiY = screen.getGuiTop();
        }
        // Entries 6 to 8 repeat the position and height so that interfaceBounds can keep them
        // unmapped for drawScaledText.
        return new int[]{guiX, guiY, 176, guiH, 0, rows, guiX, guiY, guiH};
    }

    private int[] interfaceBounds() {
        int[] r = rawInterfaceBounds();
        return new int[]{mapX(r[0]), mapY(r[1]), (int) Math.round(r[2] * viewScale),
                (int) Math.round(r[3] * viewScale), 0, r[5], r[6], r[7], r[8]};
    }

    private void drawChest(GuiGraphics g) {
        int[] r = interfaceBounds();
        int x = r[0], y = r[1], w = r[2], h = r[3], rows = r[5];
        // The chest texture is drawn in two parts: the title and container rows from v 0 to
        // topSource, then the 96 pixel player inventory from v 126. Height is split in that ratio;
        // for example, 3 rows give topSource 71, and h 134 gets a top part of 134*71/167, which
        // rounds to 57.
        int topSource = rows * 18 + 17;
        int topHeight = (int) Math.round((double) (h * topSource) / (topSource + 96));
        drawTexture(g, CHEST_PREVIEW, x, y, x + w, y + topHeight, 0, 0, 176, topSource);
        drawTexture(g, CHEST_PREVIEW, x, y + topHeight, x + w, y + h, 0, 126, 176, 222);
        Component title = parent instanceof ContainerScreen ? parent.getTitle() : tr("settings.preview.chest_title");
        // Raw screen coordinates are passed here because drawScaledText applies the scene mapping
        // itself.
        drawScaledText(g, title, r[6] + 8, r[7] + 6, 0xff404040);
        drawScaledText(g, tr("settings.preview.player"), r[6] + 8, r[7] + topSource + 3, 0xff404040);
    }

    private void drawInventory(GuiGraphics g, int mx, int my) {
        int[] r = interfaceBounds();
        drawTexture(g, INVENTORY_PREVIEW, r[0], r[1], r[0] + r[2], r[1] + r[3], 0, 0, 176, 166);
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) {
            // The player model box (26,8 and 49 by 70 in texture pixels) is scaled along with the
            // texture.
            int x = r[0] + (int) Math.round(26 * viewScale);
            int y = r[1] + (int) Math.round(8 * viewScale);
            int w = (int) Math.round(49 * viewScale);
            int h = (int) Math.round(70 * viewScale);
            int size = (int) Math.round(30 * viewScale);
            InventoryScreen.renderEntityInInventoryFollowsMouse(g, x, y, x + w, y + h, size, 0.0625f, mx, my, player);
        }
        drawScaledText(g, tr("settings.preview.crafting"), r[6] + 98, r[7] + 6, 0xff404040);
    }

    // Draws text given in screen coordinates into the scaled preview.
    private void drawScaledText(GuiGraphics g, Component text, int x, int y, int color) {
        g.pose().pushPose();
        // Uses the same translation as mapX and mapY, without rounding, so the text lines up with
        // the mapped textures.
        g.pose().translate(viewX - sceneX * (float) viewScale,
                viewY - sceneY * (float) viewScale, 0);
        g.pose().scale((float) viewScale, (float) viewScale, 1f);
        g.drawString(font, text, x, y, color, false);
        g.pose().popPose();
    }

    private void drawTexture(GuiGraphics g, ResourceLocation texture,
                             int x1, int y1, int x2, int y2, int u1, int v1, int u2, int v2) {
        // Stretches the source rectangle over the target; for example, 176 texture pixels drawn
        // 143 wide give sx 0.8125. The sheet is treated as 256 by 256.
        float sx = (float) (x2 - x1) / (u2 - u1);
        float sy = (float) (y2 - y1) / (v2 - v1);
        g.pose().pushPose();
        g.pose().translate(x1, y1, 0);
        g.pose().scale(sx, sy, 1f);
        g.blit(texture, 0, 0, 0, u1, v1, u2 - u1, v2 - v1, 256, 256);
        g.pose().popPose();
    }

    // {x, y, size, height, gap, x, y, size, height} in screen coordinates
    private int[] rawGroupBounds() {
        int n = tab == ClientPreferences.Layout.CHESTS ? 6 : 4;
        double sc = scale[idx()];
        // The gap is at least 2, and the size is limited so all n buttons fit in the screen
        // height; for example, scale 1.5 gives gap 3 and size 30.
        int realGap = Math.max(2, (int) Math.round(2 * sc));
        int realSize = Math.min((int) Math.round(20 * sc), (height - (n - 1) * realGap) / n);
        int realHeight = n * realSize + (n - 1) * realGap;
        int[] ui = rawInterfaceBounds();
        AbstractContainerScreen<?> actual = parent instanceof AbstractContainerScreen<?> s ? s : null;
        // When the parent is the screen this tab previews, its live placement from SortButtons is
        // used.
        boolean sameContext = actual != null
                && (tab == ClientPreferences.Layout.CHESTS && actual instanceof ContainerScreen
                || tab == ClientPreferences.Layout.INVENTORY && actual instanceof InventoryScreen);

        int realX;
        int realY;
        if (sameContext && !dragging) {
            int[] p = SortButtons.calculateBounds(actual, tab, n, realSize, realGap,
                    new ClientPreferences.Position(px[idx()], py[idx()]), width, height);
            if (p != null) {
                realX = p[0];
                realY = p[1];
            } else {
                // If SortButtons gives no bounds, the fraction formula is used, or the default of
                // 4 pixels right of the interface, vertically centred.
                realX = px[idx()] >= 0
                        ? (int) Math.round(px[idx()] * (width - realSize))
                        : ui[6] + 176 + 4;
                realY = py[idx()] >= 0
                        ? (int) Math.round(py[idx()] * (height - realHeight))
                        : ui[7] + (ui[8] - realHeight) / 2;
            }
        } else {
            // Example: px 0.5, width 400 and size 20 give x = 0.5 * 380 = 190.
            if (px[idx()] >= 0 && py[idx()] >= 0) {
                realX = (int) Math.round(px[idx()] * (width - realSize));
                realY = (int) Math.round(py[idx()] * (height - realHeight));
                if (tab == ClientPreferences.Layout.INVENTORY && actual instanceof InventoryScreen) {
                    // The inventory shift is added back here because move subtracts it before
                    // storing the fraction.
                    realX += SortButtons.inventoryShift(actual, width);
                }
            } else {
                realX = ui[6] + 176 + 4;
                realY = ui[7] + (ui[8] - realHeight) / 2;
                // If the default right-hand spot would overflow the screen, the group moves to the
                // left of the interface, then both axes are clamped.
                if (realX + realSize > width) realX = ui[6] - 4 - realSize;
                realX = Math.max(0, Math.min(realX, width - realSize));
                realY = Math.max(0, Math.min(realY, height - realHeight));
            }
        }
        return new int[]{realX, realY, realSize, realHeight, realGap, realX, realY, realSize, realHeight};
    }

    private int[] groupBounds() {
        int[] b = rawGroupBounds();
        int x = mapX(b[0]);
        int y = mapY(b[1]);
        int s = Math.max(1, (int) Math.round(b[2] * viewScale));
        int gap = (int) Math.round(b[4] * viewScale);
        int h = (int) Math.round(b[3] * viewScale);
        // The icon padding is one eighth of the size, at least 2 scene pixels, capped at (s - 1) /
        // 2 so the icon stays at least 1 pixel; for example, size 20 at scale 0.8 gives s 16,
        // inset 2 and icon 12.
        int inset = Math.max(1, (int) Math.round(Math.max(2.0, b[2] / 8.0) * viewScale));
        return new int[]{x, y, s, h, gap, b[0], b[1], b[2], b[3], Math.min(inset, Math.max(0, (s - 1) / 2))};
    }

    private void drawGroup(GuiGraphics g) {
        int n = tab == ClientPreferences.Layout.CHESTS ? 6 : 4;
        int[] bounds = groupBounds();
        int gx = bounds[0];
        int gy = bounds[1];
        int s = bounds[2];
        int gap = bounds[4];
        PixelIconButton.Icon[] icons = tab == ClientPreferences.Layout.CHESTS
                ? new PixelIconButton.Icon[]{PixelIconButton.Icon.ALPHABET, PixelIconButton.Icon.CATEGORY,
                PixelIconButton.Icon.QUANTITY, PixelIconButton.Icon.TO_CHEST, PixelIconButton.Icon.FROM_CHEST, PixelIconButton.Icon.GEAR}
                : new PixelIconButton.Icon[]{PixelIconButton.Icon.ALPHABET, PixelIconButton.Icon.CATEGORY,
                PixelIconButton.Icon.QUANTITY, PixelIconButton.Icon.GEAR};
        // groupBounds always returns ten entries, so the inset comes from index 9.
        int inset = bounds.length > 9 ? bounds[9] : Math.max(1, s / 8);
        int iconSize = Math.max(1, s - inset * 2);
        for (int i = 0; i < n; i++) {
            int by = gy + i * (s + gap);
            buttonFace(g, gx, by, s);
            PixelIconButton.drawIcon(g, icons[i], gx + (s - iconSize) / 2, by + (s - iconSize) / 2, iconSize);
        }
    }

    private void buttonFace(GuiGraphics g, int x, int y, int s) { PixelIconButton.drawFace(g, x, y, s, false); }

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        // Widgets get the click first, so clicks on the buttons or the slider never start a drag.
        if (super.mouseClicked(x, y, button)) return true;
        int[] b = groupBounds();
        // Hit test on the mapped group rectangle, edges included.
        if (button == 0 && x >= b[0] && x <= b[0] + b[2] && y >= b[1] && y <= b[1] + b[3]) {
            dragging = true;
            dragGrabX = x - b[0];
            dragGrabY = y - b[1];
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
        if (dragging) { move(x, y); return true; }
        return super.mouseDragged(x, y, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double x, double y, int button) {
        // Only a left-button release ends a drag.
        if (dragging && button == 0) { dragging = false; return true; }
        return super.mouseReleased(x, y, button);
    }

    // Converts the dragged preview position back into relative screen coordinates.
    private void move(double x, double y) {
        int[] b = groupBounds();
        int nx = (int) Math.round(x - dragGrabX);
        int ny = (int) Math.round(y - dragGrabY);
        // Keeps the group inside both the preview box and the mapped screen range from 0 to the
        // screen size minus the group size.
        nx = Math.max(Math.max(viewX, mapX(0)), Math.min(nx, Math.min(viewX + viewW - b[2], mapX(width - b[7]))));
        ny = Math.max(Math.max(viewY, mapY(0)), Math.min(ny, Math.min(viewY + viewH - b[3], mapY(height - b[8]))));
        // Inverse of mapX and mapY, turning preview pixels back into screen coordinates.
        double gameX = sceneX + (nx - viewX) / viewScale;
        double gameY = sceneY + (ny - viewY) / viewScale;
        double shift = 0.0;
        AbstractContainerScreen<?> actual = parent instanceof AbstractContainerScreen<?> screen ? screen : null;
        if (tab == ClientPreferences.Layout.INVENTORY && actual instanceof InventoryScreen) {
            shift = SortButtons.inventoryShift(actual, width);
        }
        // Math.max(1, ...) prevents division by zero when the group fills the whole screen
        // dimension. Rounding in the mapping can land a hair past the left or top edge; the
        // fraction stays at 0 there, since a negative one means the default placement.
        px[idx()] = Math.max(0.0, (gameX - shift) / Math.max(1, width - b[7]));
        // The vertical fraction needs no shift, because only the inventory's horizontal position
        // is shifted.
        py[idx()] = Math.max(0.0, gameY / Math.max(1, height - b[8]));
    }

    private void saveAndClose() {
        // Both layouts are written, not only the visible tab.
        for (ClientPreferences.Layout l : ClientPreferences.Layout.values()) {
            int i = l == ClientPreferences.Layout.CHESTS ? 0 : 1;
            ClientPreferences.apply(l, scale[i], px[i], py[i]);
        }
        ClientPreferences.applyLanguage(language);
        onClose();
    }

    @Override
    public void onClose() { Minecraft.getInstance().setScreen(parent); }
}
