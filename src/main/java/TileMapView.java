import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The buffer is a wrap-around tile cache: tile (col, row) always sits at (col*8 % bufferWidth,
 * row*8 % bufferHeight). Scrolling only redraws newly exposed columns and rows, and the view is
 * copied out in up to four pieces.
 */
public class TileMapView {

    public short viewWidth; // width of the view
    public short viewHeight; // height of the view

    public short bufferWidth;
    public short bufferHeight;

    public short mapWidth; // map width in tiles
    public short mapHeight; // map height in tiles

    /**
     * The shifts by 3 throughout assume 8-pixel tiles, so changing this value alone breaks the
     * math.
     */
    public static byte tileSize = 8; // tile width and height
    public short scrollX; // current x scroll position
    public short scrollY; // current y scroll position

    private short startTileX;
    private short startTileY;
    private short endTileX;
    private short endTileY;

    private short lastStartTileX;
    private short lastStartTileY;
    private short lastEndTileX;
    private short lastEndTileY;

    public byte initialized = 0; // 0 until the whole buffer has been drawn once
    public byte spriteOffsetX;
    public byte spriteOffsetY;

    public Image tileImage;
    public static short[] mapData;
    public Image[] spriteImages;
    public static short[][][] spriteFrames;

    private Image buffer;
    public Graphics screenGraphics;
    public Graphics bufferGraphics;

    public TileMapView(short ViewWidth, short ViewHeight) {
        viewWidth = ViewWidth;
        viewHeight = ViewHeight;
        // the buffer is two tiles larger than the view in each direction
        bufferWidth = (short) (viewWidth + 16);
        // For example, a 176 by 208 view gets a 192 by 224 buffer.
        bufferHeight = (short) (viewHeight + 16);
    }

    public void createBuffer() {
        try {
            buffer = Image.createImage(bufferWidth, bufferHeight);
            bufferGraphics = buffer.getGraphics();
        } catch (Exception e) {

        }
    }

    public void releaseBuffer() {
        buffer = null;
        bufferGraphics = null;
    }

    /* get tile at col, row from map */
    public short getTile(short col, short row) {
        // An index outside mapData, or a null map, yields tile 0. Col is not checked on its own,
        // so a col at or past mapWidth reads from the next row.
        try {
            /* remove high bit and return */
            return (short) (mapData[row * mapWidth + col] & 0x7fff);
        } catch (Exception e) {
        }
        return (0);
    }

    /* current scroll position, in pixels */
    public void setScroll(short x, short y) {
        // Clamps x to the range 0 to mapWidth*8 - viewWidth; for a 128-tile map and a 176-pixel
        // view that is 0 to 848. Y may go 24 pixels past the map's bottom edge.
        if (x < 0) {
            scrollX = 0;
        } else if (x >= (mapWidth << 3) - viewWidth) {
            scrollX = (short) ((mapWidth << 3) - viewWidth);
        } else {
            scrollX = x;
        }

        if (y < 0) {
            scrollY = 0;
        } else if (y >= (mapHeight << 3) - viewHeight + 24) {
            scrollY = (short) ((mapHeight << 3) - viewHeight + 24);
        } else {
            scrollY = y;
        }
    }

    /* update view when scroll position changes */
    public void updateView(short scrollX, short scrollY) {

        /* ensure new scroll position is valid */
        setScroll(scrollX, scrollY);

        /* update tiles, if needed */
        startTileX = (short) (this.scrollX >> 3);
        startTileY = (short) (this.scrollY >> 3);
        // The range is inclusive and one tile wider than the view, to cover a partly shown tile.
        // With a 176-pixel view, scrollX 13 gives tiles 1 to 24, which is 24 tiles and fills a
        // 192-pixel buffer exactly.
        endTileX = (short) ((viewWidth >> 3) + startTileX + 1);
        endTileY = (short) ((viewHeight >> 3) + startTileY + 1);

        // This needs createBuffer, tileImage and mapData set first. Setting initialized back to 0
        // forces a full redraw on the next call.
        if (initialized == 0) {
            /* init buffer; draw all */
            initialized = 1;
            drawTiles(bufferGraphics, startTileX, startTileY, endTileX, endTileY);
            lastStartTileX = startTileX;
            lastStartTileY = startTileY;
            lastEndTileX = endTileX;
            lastEndTileY = endTileY;
        }

        // Moving right draws from one past the old end to the new end; moving left draws from the
        // new start to one before the old start, or to the new end if that comes first. Columns
        // are drawn before rows, and the row pass uses the new column range, so a diagonal move
        // also fills the corner.
        if (lastStartTileX != startTileX) {
            short startCol, endCol;
            if (lastStartTileX < startTileX) {
                startCol = (short) (lastEndTileX + 1);
                endCol = endTileX;
            } else {
                startCol = startTileX;
                endCol = (short) (lastStartTileX - 1 < endTileX ? lastStartTileX - 1 : endTileX);
            }
            drawTiles(bufferGraphics, startCol, startTileY, endCol, endTileY);
            lastStartTileX = startTileX;
            lastEndTileX = endTileX;
        }

        if (lastStartTileY != startTileY) {
            short startRow, endRow;
            if (lastStartTileY < startTileY) {
                startRow = (short) (lastEndTileY + 1);
                endRow = endTileY;
            } else {
                startRow = startTileY;
                endRow = (short) (lastStartTileY - 1 < endTileY ? lastStartTileY - 1 : endTileY);
            }
            drawTiles(bufferGraphics, startTileX, startRow, endTileX, endRow);
            lastStartTileY = startTileY;
            lastEndTileY = endTileY;
        }


        /* position of view in buffer, range = (0, bufferWidth/Height) */
        short viewOffsetX = (short) (this.scrollX % bufferWidth);
        short viewOffsetY = (short) (this.scrollY % bufferHeight);
        /* position of view edge in buffer, as above */
        short edgeOffsetX = (short) ((this.scrollX + viewWidth) % bufferWidth);
        short edgeOffsetY = (short) ((this.scrollY + viewHeight) % bufferHeight);

        /*
         * note that all x/y regions can be drawn using at most four consecutive
         * blits.
         */

        if (edgeOffsetX > viewOffsetX) {
            if (edgeOffsetY > viewOffsetY) {
                /* one blit required: single rect within buffer */
                drawBufferRect(viewOffsetX, viewOffsetY, viewWidth, viewHeight, (short) 0, (short) 0);
            } else {
                /* two blits required: top and bottom */
                drawBufferRect(viewOffsetX, viewOffsetY, viewWidth, (short) (viewHeight - edgeOffsetY), (short) 0, (short) 0);
                drawBufferRect(viewOffsetX, (short) 0, viewWidth, edgeOffsetY, (short) 0, (short) (viewHeight - edgeOffsetY));
            }
        } else {
            if (edgeOffsetY > viewOffsetY) {
                /* two blits required: left and right */
                drawBufferRect(viewOffsetX, viewOffsetY, (short) (viewWidth - edgeOffsetX), viewHeight, (short) 0, (short) 0);
                drawBufferRect((short) 0, viewOffsetY, edgeOffsetX, viewHeight, (short) (viewWidth - edgeOffsetX), (short) 0);
            } else {
                /* four blits required: one in each corner */
                drawBufferRect(
                        viewOffsetX, viewOffsetY, (short) (viewWidth - edgeOffsetX),
                        (short) (viewHeight - edgeOffsetY), (short) 0, (short) 0);
                drawBufferRect(
                        viewOffsetX, (short) 0, (short) (viewWidth - edgeOffsetX),
                        edgeOffsetY, (short) 0, (short) (viewHeight - edgeOffsetY));
                drawBufferRect(
                        (short) 0, viewOffsetY, edgeOffsetX, (short) (viewHeight - edgeOffsetY),
                        (short) (viewWidth - edgeOffsetX), (short) 0);
                drawBufferRect(
                        (short) 0, (short) 0, edgeOffsetX, edgeOffsetY, (short) (viewWidth - edgeOffsetX),
                        (short) (viewHeight - edgeOffsetY));
            }
        }
    }

    /*
     * force a partial update to the tile buffer. the rectangle is first
     * clipped to the area around the current scroll position.
     */
    public void invalidateRect(short x, short y, short width, short height) {
        // The area kept is the tile range drawn by the last updateView. A rect lying fully outside
        // returns without drawing.
        if (x < startTileX << 3) {
            width -= (startTileX << 3) - x;
            x = (short) (startTileX << 3);
        }
        if (x + width > (endTileX + 1) << 3) {
            width = (short) (((endTileX + 1) << 3) - x);
        }
        if (width <= 0) {
            return;
        }
        if (y < startTileY << 3) {
            height -= (startTileY << 3) - y;
            y = (short) (startTileY << 3);
        }
        if (y + height > (endTileY + 1) << 3) {
            height = (short) (((endTileY + 1) << 3) - y);
        }
        if (height <= 0) {
            return;
        }
        /* range is now valid. draw tiles. */
        short startCol = (short) (x >> 3);
        short startRow = (short) (y >> 3);
        drawTiles(bufferGraphics, startCol, startRow,
                (short) ((x + width - 1) >> 3),
                (short) ((y + height - 1) >> 3));
    }

    /* draw tiles to buffer */
    public void drawTiles(
            Graphics g, short startCol, short startRow,
            short endCol, short endRow) {
        short y = (short) (startRow * tileSize % bufferHeight);
        for (short row = startRow; row <= endRow; row++) {
            short x = (short) (startCol * tileSize % bufferWidth);
            for (short col = startCol; col <= endCol; col++) {
                short tile = getTile(col, row);
                // Tiles are laid out 32 per row in tileImage. Tile 70 is at column 6, row 2, so it
                // is drawn from (48, 16).
                short tx = (short) ((tile % 32) << 3);
                short ty = (short) ((tile >> 5) << 3);
                // The clip keeps one 8-pixel cell, so drawing the whole tile sheet shifted shows
                // only that tile.
                g.setClip(x, y, tileSize, tileSize);
                g.drawImage(tileImage, x - tx, y - ty, Graphics.LEFT | Graphics.TOP);

                x += tileSize;
                // A single subtraction is enough because each step adds just one tile, which is
                // smaller than the buffer.
                if (x >= bufferWidth) {
                    x -= bufferWidth;
                }
            }
            y += tileSize;
            if (y >= bufferHeight) {
                y -= bufferHeight;
            }
        }
    }

    /*
     * draw rectangular area of tile buffer to the screen
     */
    public void drawBufferRect(short x, short y, short width, short height, short dstX, short dstY) {
        // This leaves the screen clip set, so drawing that follows must set its own clip.
        screenGraphics.setClip(dstX, dstY, width, height);
        screenGraphics.drawImage(buffer, dstX - x, dstY - y, Graphics.LEFT | Graphics.TOP);
    }

    /*
     * Sprite routines
     */
    public void drawSprite(short spriteX, short spriteY, byte sprite, byte sheet, byte dir) {
        // Each frame row holds the source x and y in the sheet, the offset from the sprite origin,
        // then width and height. When dir is not 0 the frame comes from sheet + 1, which must be
        // the horizontal mirror of sheet at the same width, and offsets are mirrored about the
        // origin.
        short offsetX, offsetY;
        /* position of the sprite relative to the view */
        if (dir == 0) {
            // spriteOffsetX is subtracted facing one way and added when mirrored, so the shift is
            // symmetric.
            offsetX = (short) (spriteX - scrollX - spriteOffsetX);
        } else {
            offsetX = (short) (spriteX - scrollX + spriteOffsetX);
        }
        offsetY = (short) (spriteY - scrollY - spriteOffsetY);

        short sheetWidth = (short) spriteImages[sheet].getWidth();
        // The cast to byte allows at most 127 frames per sprite.
        byte frames = (byte) spriteFrames[sprite].length;
        for (byte frame = 0; frame < frames; frame++) {
            if (dir == 0) {
                screenGraphics.setClip(
                        offsetX + spriteFrames[sprite][frame][2],
                        offsetY + spriteFrames[sprite][frame][3],
                        spriteFrames[sprite][frame][4],
                        spriteFrames[sprite][frame][5]);
                screenGraphics.drawImage(
                        spriteImages[sheet],
                        offsetX + spriteFrames[sprite][frame][2] - spriteFrames[sprite][frame][0],
                        offsetY + spriteFrames[sprite][frame][3] - spriteFrames[sprite][frame][1],
                        Graphics.LEFT | Graphics.TOP);
            } else {
                /* mirrored frames come from the next sheet */
                screenGraphics.setClip(
                        offsetX - spriteFrames[sprite][frame][2] - spriteFrames[sprite][frame][4],
                        offsetY + spriteFrames[sprite][frame][3],
                        spriteFrames[sprite][frame][4],
                        spriteFrames[sprite][frame][5]);
                // The mirrored source x is sheetWidth - x - width. With sheetWidth 100, source x
                // 10, offset 4, width 20 and offsetX 50, the clip starts at 26 and the image at
                // -44.
                screenGraphics.drawImage(
                        spriteImages[sheet + 1],
                        offsetX - sheetWidth - (spriteFrames[sprite][frame][2] - spriteFrames[sprite][frame][0]),
                        offsetY + spriteFrames[sprite][frame][3] - spriteFrames[sprite][frame][1],
                        Graphics.LEFT | Graphics.TOP);
            }
        }
    }
}
